/*
 * Declares a package fragment that passes its constructor arguments, with null as the last one, to
 * BasePackageFragment and also serves as a PackageProvider.
 */
package builtins

import app.device.state.BasePackageFragment
import status.DeviceStatus
import types.TypeContext
import schedule.ScheduleFragment
import modules.ModuleInfo
import app.concurrent.Memoizer
import packages.PackageProvider
import dialogs.ScheduleEditDialog

class BuiltInsPackageFragment(
    deviceStatus: DeviceStatus,
    memoizer: Memoizer,
    typeContext: TypeContext,
    editDialog: ScheduleEditDialog,
    moduleInfo: ModuleInfo,
    flag: Boolean,
) : BasePackageFragment(deviceStatus, memoizer, typeContext, editDialog, moduleInfo, null), PackageProvider {

    /**
     * The text reads "builtins package fragment for ", then fqName, then " from ", then whatever
     * ScheduleFragment.describe returns for this instance.
     */
    override fun toString(): String =
        "builtins package fragment for " + fqName + " from " + ScheduleFragment.describe(this)
}
