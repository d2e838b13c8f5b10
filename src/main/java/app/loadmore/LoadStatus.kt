package app.loadmore

/**
 * Four footer states, one for each view SimpleLoadMoreView returns.
 */
enum class LoadStatus {
    Complete, //加载更多完成
    Loading, //正在加载
    Fail, //加载更多失败
    End //加载结束
}
