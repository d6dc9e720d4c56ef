package api

/**
 * The user's rental contracts through api.DeviceApi, sent with IdToken2; failures are not caught
 * here.
 */
suspend fun DeviceApi.getContracts() = userApi.getContracts(AuthToken.IdToken2)

suspend fun DeviceApi.getContract(contractId: String) = userApi.getContract(contractId, AuthToken.IdToken2)

suspend fun DeviceApi.changeContractOwner(contractId: String, ownerMobile: String, newOwnerMobile: String) =
    userApi.changeContractOwner(contractId, ownerMobile, newOwnerMobile, AuthToken.IdToken2)
