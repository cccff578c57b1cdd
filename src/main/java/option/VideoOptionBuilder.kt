package option

/** The code's name for GSY's option builder. */
typealias VideoOptionBuilder = com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
