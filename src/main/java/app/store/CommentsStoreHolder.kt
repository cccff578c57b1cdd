/*
 * Exposes one shared key-value store opened under the name SignUtil.getMD5String("comments").
 */
package app.store

import util.SignUtil

object CommentsStoreHolder {
    val commentsStore: KeyValueStore = MmkvStoreRegistry.open(SignUtil.getMD5String("comments"))
}
