package user.edit

import life.roehl.home.R

/** Edits the user's street address. */
class EditAddressFragment : EditInfoFieldFragment(
    R.string.user_address_edit_title, { it.addressDetail }, { info, value -> info.copy(addressDetail = value) })
