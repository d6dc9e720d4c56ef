package app.userapi

/**
 * Retrofit service of the shop, needed by shop.ShopRepository. None of its calls is made yet.
 */
interface ShopApi
