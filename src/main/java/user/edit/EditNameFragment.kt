package user.edit

import life.roehl.home.R

/** Edits the user's nickname. */
class EditNameFragment : EditInfoFieldFragment(
    R.string.user_name_edit_title, { it.nickName }, { info, value -> info.copy(nickName = value) })
