/*
 * Optional profile details of a user, each defaulting to null. The class can be passed as an
 * Android Parcelable, with its parcel code generated by Parcelize, and also as Java Serializable.
 */
package life.roehl.home.api.data.user

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Gson reads nickName from either the key nickName or nickname and writes it as nickName. It is
 * the only var here, so it can change after construction.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class UserInfo(
    /**
     * 電子郵件
     */
    val email: String? = null,
    /**
     * 暱稱
     */
    @SerializedName(value = "nickName", alternate = ["nickname"])
    var nickName: String? = null,
    /**
     * 第一個名字
     */
    val firstName: String? = null,
    /**
     * 最後一個名字
     */
    val lastName: String? = null,
    val address: String? = null,
    /**
     * 省分
     */
    val province: String? = null,
    /**
     * 城市
     */
    val city: String? = null,
    /**
     * 區域
     */
    val district: String? = null,
    /**
     * 詳細地址
     */
    val addressDetail: String? = null,
    /**
     * 區域碼
     */
    val adCode: String? = null,
    /**
     * 手機
     */
    val phone: String? = null,
    /**
     * 相片
     */
    val photo: String? = null,
    /**
     * 性別
     */
    val gender: Gender? = null,
    /**
     * 語言 (zh-Hant: 繁體中文, zh-Hans: 简体中文, en: English)
     */
    val locale: String? = null,
) : Parcelable, Serializable
