package app.rename

internal suspend fun leaveOrgContinuation(
    viewModel: OrgListViewModel,
    orgId: String,
): Unit = viewModel.run {
    try {
        refreshOrgMap()
        // refreshOrgMap catches its own errors, so the org is still removed locally.
        orgs.removeAll { org -> org.orgId == orgId }
        buildOrgItems()
    } catch (e: Exception) {
        // the message is built but not logged
        "onLeaveOrg refreshOrgMap failed: " + e
    }
}
