/*
 * Pairs an org's id and name with its devices; deviceList may be null rather than empty.
 */
package life.roehl.home.api.data.device

data class EvteMexOrg(
    val orgId: String,
    val orgName: String,
    val deviceList: List<EvteMexDevice>?
) : EvteMexData()
