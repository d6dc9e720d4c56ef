// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the files the app fetches at start.
//  - GET https://file.vendor.example/vendor_android_version.json and
//    .../vendor_android_version_global.json (app/support/AppUpdateManager.java, read into
//    life.roehl.home.api.data.AppVersion by the login screen, login/support/AppVersionCheck.kt);
//  - GET https://cdn.example/operation/in-app-changelog/latest-android.txt
//    (app/lobby/tasks/ReleaseNoteHandler.kt, read into life.roehl.home.api.data.ReleaseNote).

package server

/** The version file's JSON: the keys AppVersion reads. */
data class AppVersionFile(val softUpdateVersion: Int, val forceUpdateVersion: Int)

/** The changelog's JSON: the keys ReleaseNote reads. */
data class ReleaseNoteFile(val message: List<String>, val version: String, val versionCode: Int)

class AppFilesArea : Area {
    /**
     * What both version files answer. The app prompts a forced update when forceUpdateVersion is
     * above its build's version code, a recommended one when softUpdateVersion is; it starts as
     * that build's code ([APP_VERSION_CODE]), so no prompt. Null answers 404.
     */
    @Volatile
    var version: AppVersionFile? = AppVersionFile(APP_VERSION_CODE, APP_VERSION_CODE)

    /** What the changelog answers; null (no changelog published) answers 404. */
    @Volatile
    var releaseNote: ReleaseNoteFile? = null

    override fun install(server: StandInServer) {
        server.get("/vendor_android_version(_global)?\\.json", host = FILE_HOST) {
            version?.let { Json.ok(it) } ?: Json.error(404, "no version file")
        }
        server.get("/operation/in-app-changelog/latest-android\\.txt", host = CDN_HOST) {
            releaseNote?.let { Json.ok(it) } ?: Json.error(404, "no changelog")
        }
    }

    companion object {
        const val FILE_HOST = "file.vendor.example"
        const val CDN_HOST = "cdn.example"

        /** The app build's version code (login/support/AutoLoginOrUpdateHint.kt compares with 51). */
        const val APP_VERSION_CODE = 51
    }
}
