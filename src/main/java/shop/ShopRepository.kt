package shop

import app.userapi.ShopApi
import app.userapi.ShopItemApi
import app.userapi.ShopOrderApi

/**
 * The shop's products, items and orders over its three services (app/di/ShopRepositoryFactory).
 * Nothing reads it yet.
 */
class ShopRepository(
    val shopApi: ShopApi,
    val itemApi: ShopItemApi,
    val orderApi: ShopOrderApi,
)
