/*
 * Shows the OrgItem list passed in the "org_items" extra as a RecyclerView and hands the tapped
 * item back to the caller. onCreate inflates the layout into the base container, wraps it in a
 * binding and gives the list and the listener to an adapter. When the listener fires, the activity
 * sets result code 103 with the item under "org_item" and finishes.
 */
package life.roehl.home.pair

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.di.BaseActivity2
import databinding.ActivitySelectOrgBinding
import java.util.Objects
import life.roehl.home.R
import life.roehl.home.organization.OrgItem
import pairing.OrgSelectAdapter
import life.roehl.home.pair.OrgSelectListener

class SelectOrgActivity : BaseActivity2() {
    var binding: ActivitySelectOrgBinding? = null
    val orgSelectListener = OrgSelectListener { item ->
        setResult(103, Intent().apply { putExtra("org_item", item as Parcelable) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = this.layoutInflater

        val defaultLayoutResId = R.layout.activity_select_org
        val defaultViewGroup: ViewGroup = baseBinding().container as FrameLayout
        // The view is inflated with attachToRoot false and then added by hand. Its root must be a
        // RecyclerView, because the binding uses it as both root and list.
        val defaultRoot = layoutInflater.inflate(defaultLayoutResId, defaultViewGroup, false)
        defaultViewGroup.addView(defaultRoot)
        Objects.requireNonNull(defaultRoot, "rootView")
        val recyclerView = defaultRoot as RecyclerView
        binding = ActivitySelectOrgBinding(recyclerView, recyclerView)

        setToolbarTitle(R.string.pair_label_select_org)
        setupBackNavigation()

        // If the extra is missing or is not a List, this falls back to an empty list, so the
        // adapter shows no rows. The elements themselves are not type-checked.
        val orgItems = intent.getSerializableExtra("org_items") as? List<OrgItem> ?: emptyList()

        binding!!.recyclerView.adapter = OrgSelectAdapter(orgItems, orgSelectListener)
    }
}
