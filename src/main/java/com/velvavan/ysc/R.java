package com.velvavan.ysc;

public final class R {
  private R() {}

  public static final class attr {
    public static final int align = 2130903081;

    public static final int borderColor = 2130903153;

    public static final int borderWidth = 2130903154;

    public static final int ci_animator = 2130903224;

    public static final int ci_animator_reverse = 2130903225;

    public static final int ci_drawable = 2130903226;

    public static final int ci_drawable_unselected = 2130903227;

    public static final int ci_gravity = 2130903228;

    public static final int ci_height = 2130903229;

    public static final int ci_margin = 2130903230;

    public static final int ci_orientation = 2130903231;

    public static final int ci_width = 2130903232;

    public static final int color = 2130903258;

    public static final int displayBorder = 2130903350;

    public static final int displayLabel = 2130903351;

    public static final int displayType = 2130903353;

    public static final int gradientContent = 2130903463;

    public static final int labelBackground = 2130903535;

    public static final int labelGravity = 2130903537;

    public static final int labelWidth = 2130903540;

    public static final int mv_backgroundColor = 2130903722;

    public static final int mv_cornerRadius = 2130903723;

    public static final int mv_isRadiusHalfHeight = 2130903724;

    public static final int mv_isWidthHeightEqual = 2130903725;

    public static final int mv_strokeColor = 2130903726;

    public static final int mv_strokeWidth = 2130903727;

    public static final int pointer_num = 2130903777;

    public static final int pointer_speed = 2130903778;

    public static final int pointer_width = 2130903779;

    public static final int punctuationConvert = 2130903791;

    public static final int startMargin = 2130903916;

    public static final int tl_bar_color = 2130904039;

    public static final int tl_bar_stroke_color = 2130904040;

    public static final int tl_bar_stroke_width = 2130904041;

    public static final int tl_divider_color = 2130904042;

    public static final int tl_divider_padding = 2130904043;

    public static final int tl_divider_width = 2130904044;

    public static final int tl_iconGravity = 2130904045;

    public static final int tl_iconHeight = 2130904046;

    public static final int tl_iconMargin = 2130904047;

    public static final int tl_iconVisible = 2130904048;

    public static final int tl_iconWidth = 2130904049;

    public static final int tl_indicator_anim_duration = 2130904050;

    public static final int tl_indicator_anim_enable = 2130904051;

    public static final int tl_indicator_bounce_enable = 2130904052;

    public static final int tl_indicator_color = 2130904053;

    public static final int tl_indicator_corner_radius = 2130904054;

    public static final int tl_indicator_gravity = 2130904055;

    public static final int tl_indicator_height = 2130904056;

    public static final int tl_indicator_margin_bottom = 2130904057;

    public static final int tl_indicator_margin_left = 2130904058;

    public static final int tl_indicator_margin_right = 2130904059;

    public static final int tl_indicator_margin_top = 2130904060;

    public static final int tl_indicator_style = 2130904061;

    public static final int tl_indicator_width = 2130904062;

    public static final int tl_indicator_width_equal_title = 2130904063;

    public static final int tl_tab_padding = 2130904064;

    public static final int tl_tab_space_equal = 2130904065;

    public static final int tl_tab_width = 2130904066;

    public static final int tl_textAllCaps = 2130904067;

    public static final int tl_textBold = 2130904068;

    public static final int tl_textSelectColor = 2130904069;

    public static final int tl_textUnselectColor = 2130904070;

    public static final int tl_textsize = 2130904071;

    public static final int tl_underline_color = 2130904072;

    public static final int tl_underline_gravity = 2130904073;

    public static final int tl_underline_height = 2130904074;

    private attr() {}
  }

  public static final class color {
    public static final int black = 2131034152;

    public static final int colorPrimary = 2131034169;

    public static final int color_191c1c = 2131034171;

    public static final int color_2b6289 = 2131034172;

    public static final int color_ccfdd19a = 2131034173;

    public static final int msgRead = 2131034256;

    public static final int purple_200 = 2131034319;

    public static final int purple_500 = 2131034320;

    public static final int purple_700 = 2131034321;

    public static final int selector_nav_color = 2131034329;

    public static final int teal_200 = 2131034336;

    public static final int teal_700 = 2131034337;

    public static final int transparent = 2131034342;

    public static final int unLoginHead = 2131034343;

    public static final int white = 2131034344;

    public static final int white50Transparent = 2131034345;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_certificate_splicing = 2131165273;

    public static final int bg_certificate_top = 2131165274;

    public static final int bg_collection_detail_award = 2131165275;

    public static final int bg_collection_detail_iv = 2131165276;

    public static final int bg_collection_detail_top = 2131165277;

    public static final int bg_coupon = 2131165278;

    public static final int bg_coupon_iv_border = 2131165279;

    public static final int bg_item = 2131165280;

    public static final int bg_item_mine_collect = 2131165281;

    public static final int bg_item_order_item = 2131165282;

    public static final int bg_login = 2131165283;

    public static final int bg_no_login = 2131165284;

    public static final int bg_no_use_coupon = 2131165285;

    public static final int bg_order_collection = 2131165286;

    public static final int bg_share_my_collection = 2131165287;

    public static final int bg_start = 2131165288;

    public static final int bg_update = 2131165289;

    public static final int head = 2131165306;

    public static final int ic_about_logo = 2131165307;

    public static final int ic_back = 2131165308;

    public static final int ic_bottom_main = 2131165309;

    public static final int ic_bottom_main_un = 2131165310;

    public static final int ic_bottom_mine = 2131165311;

    public static final int ic_bottom_mine_un = 2131165312;

    public static final int ic_box_activities = 2131165313;

    public static final int ic_certificate_stamp = 2131165314;

    public static final int ic_close_box = 2131165316;

    public static final int ic_collect_detail_left = 2131165317;

    public static final int ic_collect_detail_lock = 2131165318;

    public static final int ic_collect_detail_right = 2131165319;

    public static final int ic_collect_detail_support = 2131165320;

    public static final int ic_collection_detail_send = 2131165321;

    public static final int ic_copy_blockchain_address = 2131165322;

    public static final int ic_coupon_right = 2131165323;

    public static final int ic_dialog_pyq_share = 2131165324;

    public static final int ic_dialog_save_share = 2131165325;

    public static final int ic_dialog_select_pay = 2131165326;

    public static final int ic_dialog_un_select_pay = 2131165327;

    public static final int ic_dialog_ver = 2131165328;

    public static final int ic_dialog_ver_close = 2131165329;

    public static final int ic_dialog_wx_pay = 2131165330;

    public static final int ic_dialog_wx_share = 2131165331;

    public static final int ic_dialog_zfb_pay = 2131165332;

    public static final int ic_generate_material = 2131165333;

    public static final int ic_item_calendar = 2131165334;

    public static final int ic_item_collection_coming = 2131165335;

    public static final int ic_item_collection_sold_out = 2131165336;

    public static final int ic_item_ysc = 2131165337;

    public static final int ic_launcher_background = 2131165339;

    public static final int ic_launcher_foreground = 2131165340;

    public static final int ic_login_check = 2131165341;

    public static final int ic_login_un_check = 2131165342;

    public static final int ic_maintenance = 2131165343;

    public static final int ic_mine_have_collect = 2131165344;

    public static final int ic_mine_msg = 2131165345;

    public static final int ic_mine_order = 2131165346;

    public static final int ic_mine_right = 2131165347;

    public static final int ic_mine_setting = 2131165348;

    public static final int ic_my_collection_certificate = 2131165353;

    public static final int ic_my_collection_give_away = 2131165354;

    public static final int ic_my_collection_share = 2131165355;

    public static final int ic_my_collection_use = 2131165356;

    public static final int ic_order_detail_cancel = 2131165357;

    public static final int ic_order_detail_issuing = 2131165358;

    public static final int ic_order_detail_pending = 2131165359;

    public static final int ic_order_detail_success = 2131165360;

    public static final int ic_order_no_pay = 2131165361;

    public static final int ic_right_friend = 2131165362;

    public static final int ic_secret_top = 2131165363;

    public static final int ic_service_qq = 2131165364;

    public static final int ic_setting_about_us = 2131165365;

    public static final int ic_setting_info = 2131165366;

    public static final int ic_setting_log_off = 2131165367;

    public static final int ic_setting_privacy_agreement = 2131165368;

    public static final int ic_setting_share = 2131165369;

    public static final int ic_setting_user_agreement = 2131165370;

    public static final int ic_snapping = 2131165371;

    public static final int ic_text_ver_name = 2131165372;

    public static final int ic_top_certificate = 2131165373;

    public static final int ic_ver_close = 2131165374;

    public static final int icon_issue = 2131165375;

    public static final int icon_mine_give_up = 2131165376;

    public static final int iv_tools_code = 2131165377;

    public static final int selector_dialog_pay = 2131165411;

    public static final int selector_main_first_nav_menu = 2131165412;

    public static final int selector_mine_nav_menu = 2131165413;

    public static final int shape_black_30_round = 2131165414;

    private drawable() {}
  }

  public static final class id {
    public static final int BLOCK = 2131230721;

    public static final int BOTH = 2131230722;

    public static final int BOTTOM = 2131230723;

    public static final int LEFT = 2131230732;

    public static final int NONE = 2131230734;

    public static final int NORMAL = 2131230735;

    public static final int RIGHT = 2131230737;

    public static final int SELECT = 2131230738;

    public static final int TOP = 2131230744;

    public static final int TRIANGLE = 2131230747;

    public static final int all = 2131230806;

    public static final int app_bar = 2131230810;

    public static final int banner = 2131230820;

    public static final int bgBottomDetail = 2131230827;

    public static final int bgDetail = 2131230828;

    public static final int border = 2131230830;

    public static final int bottomCircleView = 2131230832;

    public static final int bottomLine = 2131230833;

    public static final int bottomView = 2131230835;

    public static final int bottom_fuc = 2131230836;

    public static final int btnCancel = 2131230838;

    public static final int btnConfirm = 2131230839;

    public static final int btnCopy = 2131230840;

    public static final int btnGetCode = 2131230841;

    public static final int btnGive = 2131230842;

    public static final int btnGoBuyMyCollection = 2131230843;

    public static final int btnLogOut = 2131230844;

    public static final int btnLogin = 2131230845;

    public static final int btnOpenNotify = 2131230846;

    public static final int btnPay = 2131230847;

    public static final int btnSelectCoupon = 2131230848;

    public static final int btnSubmit = 2131230849;

    public static final int btnSure = 2131230850;

    public static final int center = 2131230856;

    public static final int centerLayout = 2131230857;

    public static final int checkPri = 2131230863;

    public static final int circle = 2131230873;

    public static final int circleHead = 2131230874;

    public static final int circleView = 2131230875;

    public static final int cl_network_error = 2131230877;

    public static final int clickSelectCoupon = 2131230879;

    public static final int clickSetting = 2131230880;

    public static final int close_dialog = 2131230884;

    public static final int couponLayout = 2131230894;

    public static final int couponSelectLayout = 2131230895;

    public static final int deductGroup = 2131230904;

    public static final int deductUnit = 2131230905;

    public static final int divider = 2131231524;

    public static final int dividing = 2131230921;

    public static final int dividingHead = 2131230922;

    public static final int dividingInfo = 2131230923;

    public static final int dividingNickName = 2131230924;

    public static final int dividingPhone = 2131230925;

    public static final int dividingService = 2131230926;

    public static final int dividingUs = 2131230927;

    public static final int dividingUserAgreement = 2131230928;

    public static final int dividingVerName = 2131230929;

    public static final int endLayout = 2131230945;

    public static final int etIdCard = 2131230950;

    public static final int etInput = 2131230951;

    public static final int etLayout = 2131230952;

    public static final int etName = 2131230953;

    public static final int etPhone = 2131230954;

    public static final int finishOrder = 2131230964;

    public static final int fl_container = 2131230967;

    public static final int fl_content = 2131230968;

    public static final int hasMsgView = 2131230985;

    public static final int historyLayout = 2131230988;

    public static final int horizontal = 2131230992;

    public static final int icGroup1 = 2131230993;

    public static final int icon = 2131230994;

    public static final int image = 2131230999;

    public static final int img = 2131231000;

    public static final int inc_retry = 2131231004;

    public static final int infoRightMsg = 2131231006;

    public static final int ivAvatarBackground = 2131231525;

    public static final int ivAward = 2131231015;

    public static final int ivBack = 2131231016;

    public static final int ivBackCouPon = 2131231017;

    public static final int ivBg = 2131231018;

    public static final int ivBgBorder = 2131231019;

    public static final int ivBlockchainAddress = 2131231020;

    public static final int ivClose = 2131231021;

    public static final int ivCloseLogin = 2131231022;

    public static final int ivCloseVer = 2131231023;

    public static final int ivCode = 2131231024;

    public static final int ivDetail = 2131231025;

    public static final int ivDetail1 = 2131231026;

    public static final int ivDetail2 = 2131231027;

    public static final int ivDetail3 = 2131231028;

    public static final int ivGiveUp = 2131231029;

    public static final int ivGoods = 2131231526;

    public static final int ivHead = 2131231030;

    public static final int ivImg = 2131231527;

    public static final int ivLeft = 2131231031;

    public static final int ivLeftName = 2131231032;

    public static final int ivLogo = 2131231033;

    public static final int ivMsg = 2131231034;

    public static final int ivMyInfoClick = 2131231035;

    public static final int ivNft = 2131231036;

    public static final int ivNickNameClick = 2131231037;

    public static final int ivNoLogin = 2131231038;

    public static final int ivOrder = 2131231039;

    public static final int ivPayStatus = 2131231040;

    public static final int ivPhoneClick = 2131231041;

    public static final int ivPositionBottom = 2131231042;

    public static final int ivQrCode = 2131231043;

    public static final int ivRight = 2131231044;

    public static final int ivRightName = 2131231045;

    public static final int ivSaveShare = 2131231046;

    public static final int ivSecretClick = 2131231047;

    public static final int ivSelect = 2131231048;

    public static final int ivSelectCoupon = 2131231049;

    public static final int ivSend = 2131231050;

    public static final int ivSetting = 2131231051;

    public static final int ivShare = 2131231052;

    public static final int ivTop = 2131231053;

    public static final int ivUseSave = 2131231054;

    public static final int ivVerNameClick = 2131231055;

    public static final int ivWxShare = 2131231056;

    public static final int ivZfb = 2131231057;

    public static final int iv_generate_material = 2131231058;

    public static final int iv_right_bottom_select = 2131231060;

    public static final int iv_tab_icon = 2131231061;

    public static final int label = 2131231064;

    public static final int labelBackground = 2131231065;

    public static final int layoutHead = 2131231068;

    public static final int layoutMyInfo = 2131231069;

    public static final int layoutNickName = 2131231070;

    public static final int layoutNoLogin = 2131231071;

    public static final int layoutPhone = 2131231072;

    public static final int layoutProduct = 2131231073;

    public static final int layoutSecret = 2131231074;

    public static final int layoutVerName = 2131231075;

    public static final int left = 2131231076;

    public static final int leftBottom = 2131231077;

    public static final int leftTop = 2131231079;

    public static final int ll_tap = 2131231086;

    public static final int loginView = 2131231094;

    public static final int lottieView = 2131231095;

    public static final int mInfoView = 2131231097;

    public static final int mLogOffAgreement = 2131231098;

    public static final int mPrivacyAgreement = 2131231099;

    public static final int mPrivacyService = 2131231100;

    public static final int mShareView = 2131231101;

    public static final int mUsView = 2131231102;

    public static final int mUserAgreement = 2131231103;

    public static final int message_text = 2131231528;

    public static final int moneyLayout = 2131231128;

    public static final int moneyUnit = 2131231129;

    public static final int navView = 2131231161;

    public static final int navigation_first = 2131231166;

    public static final int navigation_mine = 2131231168;

    public static final int none = 2131231171;

    public static final int normal = 2131231172;

    public static final int openBox = 2131231180;

    public static final int orderItem0 = 2131231181;

    public static final int orderItem1 = 2131231182;

    public static final int orderItem2 = 2131231183;

    public static final int orderItem3 = 2131231184;

    public static final int orderItem4 = 2131231185;

    public static final int orderItem5 = 2131231186;

    public static final int payInfoLayout = 2131231200;

    public static final int price_prefix = 2131231529;

    public static final int recycleView = 2131231216;

    public static final int recyclerView = 2131231217;

    public static final int refreshLayout = 2131231218;

    public static final int right = 2131231222;

    public static final int rightBottom = 2131231223;

    public static final int rightTop = 2131231225;

    public static final int rootConstraintLayout = 2131231229;

    public static final int rootMsgView = 2131231230;

    public static final int rootView = 2131231231;

    public static final int round_rect = 2131231232;

    public static final int rtv_msg_tip = 2131231235;

    public static final int savaUseLayout = 2131231236;

    public static final int scrollView = 2131231245;

    public static final int shapeBottom = 2131231260;

    public static final int shareLayout = 2131231261;

    public static final int slidingTab = 2131231269;

    public static final int title = 2131231334;

    public static final int titleView = 2131231336;

    public static final int toGiveLayout = 2131231338;

    public static final int toolbar_layout = 2131231340;

    public static final int topCircleView = 2131231342;

    public static final int topLayout = 2131231343;

    public static final int topLeftTag = 2131231344;

    public static final int topLineView = 2131231345;

    public static final int topScrollTitle = 2131231347;

    public static final int topView = 2131231348;

    public static final int tvAddress = 2131231358;

    public static final int tvAddressName = 2131231359;

    public static final int tvAddressNameDesc = 2131231360;

    public static final int tvAgree = 2131231361;

    public static final int tvAppVersion = 2131231362;

    public static final int tvAuthor = 2131231363;

    public static final int tvAuthorValue = 2131231364;

    public static final int tvBlockAddress = 2131231530;

    public static final int tvBottomInfo = 2131231365;

    public static final int tvBoxHint = 2131231366;

    public static final int tvBuy = 2131231367;

    public static final int tvBuyDesc = 2131231368;

    public static final int tvCalendar = 2131231369;

    public static final int tvCertificate = 2131231370;

    public static final int tvCollectAddress = 2131231371;

    public static final int tvCollectCount = 2131231372;

    public static final int tvCollectCreateNameT = 2131231373;

    public static final int tvCollectCreateNameV = 2131231374;

    public static final int tvCollectCreator = 2131231531;

    public static final int tvCollectMoney = 2131231375;

    public static final int tvCollectNameT = 2131231376;

    public static final int tvCollectNameV = 2131231377;

    public static final int tvCollectProduct = 2131231532;

    public static final int tvCollectRoleNameT = 2131231378;

    public static final int tvCollectRoleNameV = 2131231379;

    public static final int tvCollectUser = 2131231533;

    public static final int tvCollectionName = 2131231534;

    public static final int tvCompanyName = 2131231380;

    public static final int tvContactInformation = 2131231381;

    public static final int tvContent = 2131231382;

    public static final int tvContent1 = 2131231383;

    public static final int tvContent2 = 2131231384;

    public static final int tvContent3 = 2131231385;

    public static final int tvCoupon = 2131231386;

    public static final int tvCouponAmount = 2131231387;

    public static final int tvCouponDesc = 2131231388;

    public static final int tvCouponMoney = 2131231389;

    public static final int tvCouponName = 2131231390;

    public static final int tvCreateTime = 2131231391;

    public static final int tvCreateTimeValue = 2131231392;

    public static final int tvData = 2131231393;

    public static final int tvData2 = 2131231394;

    public static final int tvDesc = 2131231395;

    public static final int tvDesc1 = 2131231396;

    public static final int tvDesc2 = 2131231397;

    public static final int tvDesc3 = 2131231398;

    public static final int tvDesc4 = 2131231399;

    public static final int tvDesc5 = 2131231400;

    public static final int tvEvent = 2131231535;

    public static final int tvGiveAway = 2131231401;

    public static final int tvGiveUp = 2131231402;

    public static final int tvGiveUpTimeTitle = 2131231403;

    public static final int tvGiveUpTimeValue = 2131231404;

    public static final int tvGiveUpTitle = 2131231405;

    public static final int tvGiveUpValue = 2131231406;

    public static final int tvGoBuy = 2131231407;

    public static final int tvGoLogin = 2131231408;

    public static final int tvGoVerified = 2131231409;

    public static final int tvHashDesc = 2131231410;

    public static final int tvHashN = 2131231411;

    public static final int tvHashV = 2131231412;

    public static final int tvHashValue = 2131231413;

    public static final int tvIdentity = 2131231414;

    public static final int tvIdentityName = 2131231415;

    public static final int tvInputName = 2131231416;

    public static final int tvInputNameDesc = 2131231417;

    public static final int tvIntroductionT = 2131231418;

    public static final int tvIntroductionV = 2131231419;

    public static final int tvIntroductionValue = 2131231536;

    public static final int tvInviteFriends = 2131231420;

    public static final int tvIssued = 2131231421;

    public static final int tvIssuedName = 2131231422;

    public static final int tvLimited = 2131231423;

    public static final int tvLimitedCount = 2131231537;

    public static final int tvLimitedNum = 2131231424;

    public static final int tvLogin = 2131231425;

    public static final int tvMerchant = 2131231426;

    public static final int tvMoney = 2131231427;

    public static final int tvMoneyPostfix = 2131231428;

    public static final int tvMsg = 2131231429;

    public static final int tvMyRni = 2131231430;

    public static final int tvName = 2131231431;

    public static final int tvNickNameTitle = 2131231432;

    public static final int tvNickNameUnderReview = 2131231433;

    public static final int tvOpenDesc = 2131231434;

    public static final int tvOpenTitle = 2131231435;

    public static final int tvOrder = 2131231436;

    public static final int tvOrderMoney = 2131231437;

    public static final int tvOrderStatus = 2131231538;

    public static final int tvPayStatus = 2131231438;

    public static final int tvPayTime = 2131231439;

    public static final int tvPhone = 2131231440;

    public static final int tvPhoneTitle = 2131231441;

    public static final int tvPleaseInput = 2131231442;

    public static final int tvPleaseInputCode = 2131231443;

    public static final int tvPri = 2131231444;

    public static final int tvPrice = 2131231539;

    public static final int tvPrivacy = 2131231445;

    public static final int tvProtocol = 2131231446;

    public static final int tvPubName = 2131231540;

    public static final int tvPubNameT = 2131231447;

    public static final int tvPubNameV = 2131231448;

    public static final int tvPublishTimeN = 2131231449;

    public static final int tvPublishTimeV = 2131231450;

    public static final int tvPyqShare = 2131231451;

    public static final int tvReSend = 2131231452;

    public static final int tvSecretName = 2131231453;

    public static final int tvSecretTitle = 2131231454;

    public static final int tvSelectPayType = 2131231455;

    public static final int tvSend = 2131231456;

    public static final int tvSetting = 2131231457;

    public static final int tvShare = 2131231458;

    public static final int tvShareTitle = 2131231459;

    public static final int tvStatus = 2131231460;

    public static final int tvTag = 2131231461;

    public static final int tvTagHave = 2131231462;

    public static final int tvTime = 2131231463;

    public static final int tvTitle = 2131231464;

    public static final int tvTop = 2131231465;

    public static final int tvTypeCouponMoney = 2131231466;

    public static final int tvTypeMoney = 2131231467;

    public static final int tvUnderReview = 2131231468;

    public static final int tvUse = 2131231469;

    public static final int tvUseAddress = 2131231470;

    public static final int tvValue = 2131231471;

    public static final int tvVerNameStatus = 2131231472;

    public static final int tvVerNameTitle = 2131231473;

    public static final int tvVerified = 2131231474;

    public static final int tvWelcome = 2131231475;

    public static final int tvWxPay = 2131231476;

    public static final int tvWxShare = 2131231477;

    public static final int tvZfbPay = 2131231478;

    public static final int tv_content = 2131231481;

    public static final int tv_desc = 2131231482;

    public static final int tv_tab_title = 2131231486;

    public static final int tv_toast = 2131231489;

    public static final int unReadView = 2131231490;

    public static final int unit = 2131231541;

    public static final int verEdit = 2131231500;

    public static final int verNameView = 2131231501;

    public static final int vertical = 2131231502;

    public static final int viewPage2 = 2131231503;

    public static final int webView = 2131231511;

    public static final int wxPayLayout = 2131231516;

    public static final int wxRadio = 2131231517;

    public static final int zfbLayout = 2131231522;

    public static final int zfbRadio = 2131231523;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about_us = 2131427373;

    public static final int activity_collection_certificate = 2131427374;

    public static final int activity_collection_detail = 2131427375;

    public static final int activity_list = 2131427376;

    public static final int activity_login = 2131427377;

    public static final int activity_main = 2131427378;

    public static final int activity_my_collection_detail = 2131427379;

    public static final int activity_my_info = 2131427380;

    public static final int activity_order_detail = 2131427381;

    public static final int activity_order_list = 2131427382;

    public static final int activity_recycler_view = 2131427383;

    public static final int activity_secret_address = 2131427384;

    public static final int activity_share_my_collection = 2131427385;

    public static final int activity_start_page = 2131427386;

    public static final int activity_to_give_collection = 2131427387;

    public static final int activity_un_register = 2131427388;

    public static final int activity_ver_code = 2131427389;

    public static final int activity_ver_name = 2131427390;

    public static final int activity_web_view = 2131427391;

    public static final int avtivity_setting = 2131427392;

    public static final int baseui_activity_base = 2131427393;

    public static final int container_frame = 2131427395;

    public static final int dialog_bottom_pay = 2131427412;

    public static final int dialog_bottom_share = 2131427413;

    public static final int dialog_box_activities = 2131427414;

    public static final int dialog_common_button = 2131427415;

    public static final int dialog_common_edit = 2131427416;

    public static final int dialog_coupon = 2131427417;

    public static final int dialog_give_up_sure = 2131427418;

    public static final int dialog_input_image_code = 2131427419;

    public static final int dialog_maintenance = 2131427420;

    public static final int dialog_privacy_agreement = 2131427421;

    public static final int dialog_sava_pic = 2131427422;

    public static final int dialog_update_app = 2131427423;

    public static final int dialog_verified = 2131427424;

    public static final int empty_mine_collect = 2131427425;

    public static final int fragment_main_list = 2131427426;

    public static final int fragment_mine = 2131427427;

    public static final int fragment_order_list = 2131427428;

    public static final int item_coupon = 2131427429;

    public static final int item_empty_my_collection = 2131427430;

    public static final int item_give_away_collection = 2131427431;

    public static final int item_main_list = 2131427432;

    public static final int item_mine_collect = 2131427433;

    public static final int item_msg_center = 2131427434;

    public static final int item_my_order = 2131427435;

    public static final int item_my_rni = 2131427436;

    public static final int item_no_select_coupon = 2131427437;

    public static final int layout_ceiling = 2131427438;

    public static final int layout_common_loading = 2131427439;

    public static final int layout_empty_item = 2131427440;

    public static final int layout_empty_order = 2131427441;

    public static final int layout_head_msg = 2131427442;

    public static final int layout_history_give_away = 2131427443;

    public static final int layout_history_give_away_connect = 2131427444;

    public static final int layout_main_head = 2131427445;

    public static final int layout_net_error_empty = 2131427446;

    public static final int layout_no_login = 2131427447;

    public static final int layout_order_detail_item = 2131427448;

    public static final int layout_setting_info_item = 2131427449;

    public static final int layout_setting_item = 2131427450;

    public static final int layout_share_collect_detail = 2131427451;

    public static final int layout_tab = 2131427452;

    public static final int layout_tab_bottom = 2131427453;

    public static final int layout_tab_left = 2131427454;

    public static final int layout_tab_right = 2131427455;

    public static final int layout_tab_segment = 2131427456;

    public static final int layout_tab_top = 2131427457;

    public static final int layout_title_common = 2131427458;

    public static final int layout_use_collection = 2131427459;

    public static final int toast_common = 2131427537;

    private layout() {}
  }

  public static final class menu {
    public static final int bottom_nav_menu = 2131492864;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131558400;

    public static final int ic_launcher_round = 2131558401;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131689499;

    public static final int comm_hdl_web_url_default = 2131689513;

    public static final int comm_hdl_web_url_default2 = 2131689514;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme_splash = 2131755017;

    public static final int DrawerArrowStyle = 2131755241;

    public static final int Theme_Edit = 2131755433;

    public static final int Theme_EditVerCode = 2131755434;

    public static final int Theme_NFT = 2131755484;

    public static final int baseui_dialog = 2131755741;

    public static final int bottom_tab_title_active = 2131755742;

    public static final int roundedCornerStyle = 2131755743;

    public static final int roundedMineItemImageStyle = 2131755744;

    private style() {}
  }

  public static final class styleable {
    public static final int AlignTextView_align = 0;

    public static final int BaseCircleIndicator_ci_animator = 0;

    public static final int BaseCircleIndicator_ci_animator_reverse = 1;

    public static final int BaseCircleIndicator_ci_drawable = 2;

    public static final int BaseCircleIndicator_ci_drawable_unselected = 3;

    public static final int BaseCircleIndicator_ci_gravity = 4;

    public static final int BaseCircleIndicator_ci_height = 5;

    public static final int BaseCircleIndicator_ci_margin = 6;

    public static final int BaseCircleIndicator_ci_orientation = 7;

    public static final int BaseCircleIndicator_ci_width = 8;

    public static final int CBAlignTextView_punctuationConvert = 0;

    public static final int CommonTabLayout_tl_divider_color = 0;

    public static final int CommonTabLayout_tl_divider_padding = 1;

    public static final int CommonTabLayout_tl_divider_width = 2;

    public static final int CommonTabLayout_tl_iconGravity = 3;

    public static final int CommonTabLayout_tl_iconHeight = 4;

    public static final int CommonTabLayout_tl_iconMargin = 5;

    public static final int CommonTabLayout_tl_iconVisible = 6;

    public static final int CommonTabLayout_tl_iconWidth = 7;

    public static final int CommonTabLayout_tl_indicator_anim_duration = 8;

    public static final int CommonTabLayout_tl_indicator_anim_enable = 9;

    public static final int CommonTabLayout_tl_indicator_bounce_enable = 10;

    public static final int CommonTabLayout_tl_indicator_color = 11;

    public static final int CommonTabLayout_tl_indicator_corner_radius = 12;

    public static final int CommonTabLayout_tl_indicator_gravity = 13;

    public static final int CommonTabLayout_tl_indicator_height = 14;

    public static final int CommonTabLayout_tl_indicator_margin_bottom = 15;

    public static final int CommonTabLayout_tl_indicator_margin_left = 16;

    public static final int CommonTabLayout_tl_indicator_margin_right = 17;

    public static final int CommonTabLayout_tl_indicator_margin_top = 18;

    public static final int CommonTabLayout_tl_indicator_style = 19;

    public static final int CommonTabLayout_tl_indicator_width = 20;

    public static final int CommonTabLayout_tl_tab_padding = 21;

    public static final int CommonTabLayout_tl_tab_space_equal = 22;

    public static final int CommonTabLayout_tl_tab_width = 23;

    public static final int CommonTabLayout_tl_textAllCaps = 24;

    public static final int CommonTabLayout_tl_textBold = 25;

    public static final int CommonTabLayout_tl_textSelectColor = 26;

    public static final int CommonTabLayout_tl_textUnselectColor = 27;

    public static final int CommonTabLayout_tl_textsize = 28;

    public static final int CommonTabLayout_tl_underline_color = 29;

    public static final int CommonTabLayout_tl_underline_gravity = 30;

    public static final int CommonTabLayout_tl_underline_height = 31;

    public static final int MsgView_mv_backgroundColor = 0;

    public static final int MsgView_mv_cornerRadius = 1;

    public static final int MsgView_mv_isRadiusHalfHeight = 2;

    public static final int MsgView_mv_isWidthHeightEqual = 3;

    public static final int MsgView_mv_strokeColor = 4;

    public static final int MsgView_mv_strokeWidth = 5;

    public static final int RoundImageView_android_bottomLeftRadius = 12;

    public static final int RoundImageView_android_bottomRightRadius = 13;

    public static final int RoundImageView_android_centerColor = 14;

    public static final int RoundImageView_android_endColor = 7;

    public static final int RoundImageView_android_orientation = 4;

    public static final int RoundImageView_android_radius = 9;

    public static final int RoundImageView_android_startColor = 6;

    public static final int RoundImageView_android_text = 5;

    public static final int RoundImageView_android_textColor = 3;

    public static final int RoundImageView_android_textSize = 0;

    public static final int RoundImageView_android_textStyle = 2;

    public static final int RoundImageView_android_topLeftRadius = 10;

    public static final int RoundImageView_android_topRightRadius = 11;

    public static final int RoundImageView_android_type = 8;

    public static final int RoundImageView_android_typeface = 1;

    public static final int RoundImageView_borderColor = 15;

    public static final int RoundImageView_borderWidth = 16;

    public static final int RoundImageView_displayBorder = 17;

    public static final int RoundImageView_displayLabel = 18;

    public static final int RoundImageView_displayType = 19;

    public static final int RoundImageView_gradientContent = 20;

    public static final int RoundImageView_labelBackground = 21;

    public static final int RoundImageView_labelGravity = 22;

    public static final int RoundImageView_labelWidth = 23;

    public static final int RoundImageView_startMargin = 24;

    public static final int SegmentTabLayout_tl_bar_color = 0;

    public static final int SegmentTabLayout_tl_bar_stroke_color = 1;

    public static final int SegmentTabLayout_tl_bar_stroke_width = 2;

    public static final int SegmentTabLayout_tl_divider_color = 3;

    public static final int SegmentTabLayout_tl_divider_padding = 4;

    public static final int SegmentTabLayout_tl_divider_width = 5;

    public static final int SegmentTabLayout_tl_indicator_anim_duration = 6;

    public static final int SegmentTabLayout_tl_indicator_anim_enable = 7;

    public static final int SegmentTabLayout_tl_indicator_bounce_enable = 8;

    public static final int SegmentTabLayout_tl_indicator_color = 9;

    public static final int SegmentTabLayout_tl_indicator_corner_radius = 10;

    public static final int SegmentTabLayout_tl_indicator_height = 11;

    public static final int SegmentTabLayout_tl_indicator_margin_bottom = 12;

    public static final int SegmentTabLayout_tl_indicator_margin_left = 13;

    public static final int SegmentTabLayout_tl_indicator_margin_right = 14;

    public static final int SegmentTabLayout_tl_indicator_margin_top = 15;

    public static final int SegmentTabLayout_tl_tab_padding = 16;

    public static final int SegmentTabLayout_tl_tab_space_equal = 17;

    public static final int SegmentTabLayout_tl_tab_width = 18;

    public static final int SegmentTabLayout_tl_textAllCaps = 19;

    public static final int SegmentTabLayout_tl_textBold = 20;

    public static final int SegmentTabLayout_tl_textSelectColor = 21;

    public static final int SegmentTabLayout_tl_textUnselectColor = 22;

    public static final int SegmentTabLayout_tl_textsize = 23;

    public static final int SlidingTabLayout_tl_divider_color = 0;

    public static final int SlidingTabLayout_tl_divider_padding = 1;

    public static final int SlidingTabLayout_tl_divider_width = 2;

    public static final int SlidingTabLayout_tl_indicator_color = 3;

    public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;

    public static final int SlidingTabLayout_tl_indicator_gravity = 5;

    public static final int SlidingTabLayout_tl_indicator_height = 6;

    public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;

    public static final int SlidingTabLayout_tl_indicator_margin_left = 8;

    public static final int SlidingTabLayout_tl_indicator_margin_right = 9;

    public static final int SlidingTabLayout_tl_indicator_margin_top = 10;

    public static final int SlidingTabLayout_tl_indicator_style = 11;

    public static final int SlidingTabLayout_tl_indicator_width = 12;

    public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;

    public static final int SlidingTabLayout_tl_tab_padding = 14;

    public static final int SlidingTabLayout_tl_tab_space_equal = 15;

    public static final int SlidingTabLayout_tl_tab_width = 16;

    public static final int SlidingTabLayout_tl_textAllCaps = 17;

    public static final int SlidingTabLayout_tl_textBold = 18;

    public static final int SlidingTabLayout_tl_textSelectColor = 19;

    public static final int SlidingTabLayout_tl_textUnselectColor = 20;

    public static final int SlidingTabLayout_tl_textsize = 21;

    public static final int SlidingTabLayout_tl_underline_color = 22;

    public static final int SlidingTabLayout_tl_underline_gravity = 23;

    public static final int SlidingTabLayout_tl_underline_height = 24;

    public static final int voisePlayingIconAttr_color = 0;

    public static final int voisePlayingIconAttr_pointer_num = 1;

    public static final int voisePlayingIconAttr_pointer_speed = 2;

    public static final int voisePlayingIconAttr_pointer_width = 3;

    public static final int[] alignTextViewAttrs = new int[] {
      2130903081
    };

    public static final int[] baseCircleIndicatorAttrs = new int[] {
      2130903224,
      2130903225,
      2130903226,
      2130903227,
      2130903228,
      2130903229,
      2130903230,
      2130903231,
      2130903232
    };

    public static final int[] cbAlignTextViewAttrs = new int[] {
      2130903791
    };

    public static final int[] commonTabLayoutAttrs = new int[] {
      2130904042,
      2130904043,
      2130904044,
      2130904045,
      2130904046,
      2130904047,
      2130904048,
      2130904049,
      2130904050,
      2130904051,
      2130904052,
      2130904053,
      2130904054,
      2130904055,
      2130904056,
      2130904057,
      2130904058,
      2130904059,
      2130904060,
      2130904061,
      2130904062,
      2130904064,
      2130904065,
      2130904066,
      2130904067,
      2130904068,
      2130904069,
      2130904070,
      2130904071,
      2130904072,
      2130904073,
      2130904074
    };

    public static final int[] msgViewAttrs = new int[] {
      2130903722,
      2130903723,
      2130903724,
      2130903725,
      2130903726,
      2130903727
    };

    public static final int[] roundImageViewAttrs = new int[] {
      16842901,
      16842902,
      16842903,
      16842904,
      16842948,
      16843087,
      16843165,
      16843166,
      16843169,
      16843176,
      16843177,
      16843178,
      16843179,
      16843180,
      16843275,
      2130903153,
      2130903154,
      2130903350,
      2130903351,
      2130903353,
      2130903463,
      2130903535,
      2130903537,
      2130903540,
      2130903916
    };

    public static final int[] segmentTabLayoutAttrs = new int[] {
      2130904039,
      2130904040,
      2130904041,
      2130904042,
      2130904043,
      2130904044,
      2130904050,
      2130904051,
      2130904052,
      2130904053,
      2130904054,
      2130904056,
      2130904057,
      2130904058,
      2130904059,
      2130904060,
      2130904064,
      2130904065,
      2130904066,
      2130904067,
      2130904068,
      2130904069,
      2130904070,
      2130904071
    };

    public static final int[] slidingTabLayoutAttrs = new int[] {
      2130904042,
      2130904043,
      2130904044,
      2130904053,
      2130904054,
      2130904055,
      2130904056,
      2130904057,
      2130904058,
      2130904059,
      2130904060,
      2130904061,
      2130904062,
      2130904063,
      2130904064,
      2130904065,
      2130904066,
      2130904067,
      2130904068,
      2130904069,
      2130904070,
      2130904071,
      2130904072,
      2130904073,
      2130904074
    };

    public static final int[] voisePlayingIconAttrs = new int[] {
      2130903258,
      2130903777,
      2130903778,
      2130903779
    };

    private styleable() {}
  }
}
