package yb

/** The element type whose arrays CommonUtils.concatArrays joins; nothing else names it. */
class ResultItem
