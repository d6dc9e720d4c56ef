package life.roehl.home.pair

import life.roehl.home.organization.OrgItem

/** Told which organisation the user picked in SelectOrgActivity. */
fun interface OrgSelectListener {
    fun onOrgSelected(item: OrgItem)
}
