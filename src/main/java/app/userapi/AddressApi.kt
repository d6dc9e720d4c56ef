package app.userapi

/**
 * Retrofit service for shipping addresses, needed by address.AddressRepository. None of its calls
 * is made yet.
 */
interface AddressApi
