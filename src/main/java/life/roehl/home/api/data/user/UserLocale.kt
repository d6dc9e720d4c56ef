/*
 * Closed set of locale codes matching the values documented for UserInfo.locale.
 */
package life.roehl.home.api.data.user

sealed class UserLocale(val code: String) {
    object ChineseTradition : UserLocale("zh-Hant")
    object ChineseSimple : UserLocale("zh-Hans")
    object English : UserLocale("en")
}
