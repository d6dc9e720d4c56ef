/*
 * Swaps two orgItems entries in place; both indices must be in range.
 */
package app.rename

import java.util.Collections

internal fun swapOrgItems(
    viewModel: OrgListViewModel,
    from: Int,
    to: Int
) = viewModel.run {
    Collections.swap(orgItems, from, to)
}
