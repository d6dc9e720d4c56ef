/*
 * Shows loading, joins the country code with the account number, then starts a native login.
 */
package login.support

import app.support.ViewUtils
import life.roehl.home.login.GlobalLoginFragment

internal suspend fun performNativeLogin(
    fragment: GlobalLoginFragment,
    countryCode: String,
    accountNumber: String,
    password: String,
) {
    ViewUtils.showLoading(fragment)

    // drop leading zeros of the account number
    var number: CharSequence = ""
    // With country code 886, the number 0912345678 becomes 886912345678. An empty or all-zero
    // number leaves only the country code.
    for (i in accountNumber.indices) {
        if (accountNumber[i] != '0') {
            number = accountNumber.subSequence(i, accountNumber.length)
            break
        }
    }

    val mobileNumber = countryCode + number.toString()

    fragment.loginViewModel.loginV2(NativeLoginProcessor(mobileNumber, password))
}
