/*
 * Gives typed access to the views of the activity_contract_detail layout, which shows one
 * contract. inflate builds the layout, attaches it to the parent if asked, and hands the root to
 * bind. bind looks up each required view by id, in field order, and either passes them all to the
 * constructor or throws, naming the first id it could not find. The fields are final and set once,
 * so a binding always matches the view tree it was made from.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of activity_contract_detail, one contract: the device it covers, its id (with copy), status, program, dates, fee, subscriber and owner.
 */
public final class ContractDetailBinding {

    /**
     * bind casts the view it is given to ScrollView, so the layout's top view must be a ScrollView
     * or bind throws ClassCastException.
     */
    public final ScrollView rootView;

    public final TextView assetName;

    /**
     * Typed as TextView; if the layout changes this view's type, change this field, the
     * constructor and the lookup in bind together.
     */
    public final TextView btnCopy;

    public final TextView contractId;

    public final TextView contractStatus;

    public final ImageView deviceImage;

    public final TextView deviceNickname;

    /**
     * The lbl fields are the captions beside the value fields; bind requires them as well, so
     * removing a caption from the layout makes bind throw.
     */
    public final TextView lblContractId;

    public final TextView lblContractInfo;

    public final TextView lblContractStatus;

    public final TextView lblOwner;

    public final TextView lblProgram;

    public final TextView lblStartDate;

    public final TextView lblStopDate;

    public final TextView lblSubscriber;

    public final TextView lblTotalFee;

    public final TextView orgName;

    public final TextView program;

    /**
     * Typed as LinearLayout; the generic lookup in bind casts to this type, so a view of another
     * type under sec_device fails there with ClassCastException.
     */
    public final LinearLayout secDevice;

    public final TextView startDate;

    public final TextView stopDate;

    public final TextView subscriberMobile;

    public final TextView textOwnerMobile;

    public final TextView totalFee;

    /**
     * Stores the views as given without checking for null; bind only calls it once every lookup
     * has returned a view.
     */
    public ContractDetailBinding(ScrollView rootView, TextView assetName, TextView btnCopy, TextView contractId, TextView contractStatus, ImageView deviceImage, TextView deviceNickname, TextView lblContractId, TextView lblContractInfo, TextView lblContractStatus, TextView lblOwner, TextView lblProgram, TextView lblStartDate, TextView lblStopDate, TextView lblSubscriber, TextView lblTotalFee, TextView orgName, TextView program, LinearLayout secDevice, TextView startDate, TextView stopDate, TextView subscriberMobile, TextView textOwnerMobile, TextView totalFee) {
        this.rootView = rootView;
        this.assetName = assetName;
        this.btnCopy = btnCopy;
        this.contractId = contractId;
        this.contractStatus = contractStatus;
        this.deviceImage = deviceImage;
        this.deviceNickname = deviceNickname;
        this.lblContractId = lblContractId;
        this.lblContractInfo = lblContractInfo;
        this.lblContractStatus = lblContractStatus;
        this.lblOwner = lblOwner;
        this.lblProgram = lblProgram;
        this.lblStartDate = lblStartDate;
        this.lblStopDate = lblStopDate;
        this.lblSubscriber = lblSubscriber;
        this.lblTotalFee = lblTotalFee;
        this.orgName = orgName;
        this.program = program;
        this.secDevice = secDevice;
        this.startDate = startDate;
        this.stopDate = stopDate;
        this.subscriberMobile = subscriberMobile;
        this.textOwnerMobile = textOwnerMobile;
        this.totalFee = totalFee;
    }

    /**
     * Returns the same ScrollView passed to the constructor, the top of the inflated tree.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot resolve the root's layout_ attributes against one, so
     * the root gets default layout params.
     */
    public static ContractDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContractDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. With true, LayoutInflater would return the
        // parent, and bind would then search and cast the parent instead of the layout root.
        View root = inflater.inflate(R.layout.activity_contract_detail, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        // Reached only after any attaching, so the returned binding holds the layout root either
        // way.
        return bind(root);
    }

    /**
     * Views are looked up in field order, so only the first missing id is reported. Example: if
     * btn_copy is absent, id still holds R.id.btn_copy when the block is left, and the error names
     * it.
     */
    public static ContractDetailBinding bind(View rootView) {
        // Updated before each lookup so that the throw below knows which id failed.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            // findChildViewById searches the children of rootView, so an id set on rootView itself
            // would not be found here.
            id = R.id.asset_name;
            TextView assetName = ViewBindings.findChildViewById(rootView, id);
            if (assetName == null) {
                break missingId;
            }
            id = R.id.btn_copy;
            TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }
            id = R.id.contract_id;
            TextView contractId = ViewBindings.findChildViewById(rootView, id);
            if (contractId == null) {
                break missingId;
            }
            id = R.id.contract_status;
            TextView contractStatus = ViewBindings.findChildViewById(rootView, id);
            if (contractStatus == null) {
                break missingId;
            }
            id = R.id.device_image;
            ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }
            id = R.id.device_nickname;
            TextView deviceNickname = ViewBindings.findChildViewById(rootView, id);
            if (deviceNickname == null) {
                break missingId;
            }
            id = R.id.lbl_contract_id;
            TextView lblContractId = ViewBindings.findChildViewById(rootView, id);
            if (lblContractId == null) {
                break missingId;
            }
            id = R.id.lbl_contract_info;
            TextView lblContractInfo = ViewBindings.findChildViewById(rootView, id);
            if (lblContractInfo == null) {
                break missingId;
            }
            id = R.id.lbl_contract_status;
            TextView lblContractStatus = ViewBindings.findChildViewById(rootView, id);
            if (lblContractStatus == null) {
                break missingId;
            }
            id = R.id.lbl_owner;
            TextView lblOwner = ViewBindings.findChildViewById(rootView, id);
            if (lblOwner == null) {
                break missingId;
            }
            id = R.id.lbl_program;
            TextView lblProgram = ViewBindings.findChildViewById(rootView, id);
            if (lblProgram == null) {
                break missingId;
            }
            id = R.id.lbl_start_date;
            TextView lblStartDate = ViewBindings.findChildViewById(rootView, id);
            if (lblStartDate == null) {
                break missingId;
            }
            id = R.id.lbl_stop_date;
            TextView lblStopDate = ViewBindings.findChildViewById(rootView, id);
            if (lblStopDate == null) {
                break missingId;
            }
            id = R.id.lbl_subscriber;
            TextView lblSubscriber = ViewBindings.findChildViewById(rootView, id);
            if (lblSubscriber == null) {
                break missingId;
            }
            id = R.id.lbl_total_fee;
            TextView lblTotalFee = ViewBindings.findChildViewById(rootView, id);
            if (lblTotalFee == null) {
                break missingId;
            }
            id = R.id.org_name;
            TextView orgName = ViewBindings.findChildViewById(rootView, id);
            if (orgName == null) {
                break missingId;
            }
            id = R.id.program;
            TextView program = ViewBindings.findChildViewById(rootView, id);
            if (program == null) {
                break missingId;
            }
            id = R.id.sec_device;
            LinearLayout secDevice = ViewBindings.findChildViewById(rootView, id);
            if (secDevice == null) {
                break missingId;
            }
            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }
            id = R.id.stop_date;
            TextView stopDate = ViewBindings.findChildViewById(rootView, id);
            if (stopDate == null) {
                break missingId;
            }
            id = R.id.subscriber_mobile;
            TextView subscriberMobile = ViewBindings.findChildViewById(rootView, id);
            if (subscriberMobile == null) {
                break missingId;
            }
            id = R.id.text_owner_mobile;
            TextView textOwnerMobile = ViewBindings.findChildViewById(rootView, id);
            if (textOwnerMobile == null) {
                break missingId;
            }
            id = R.id.total_fee;
            TextView totalFee = ViewBindings.findChildViewById(rootView, id);
            if (totalFee == null) {
                break missingId;
            }
            // Reached only if every lookup returned a view, so the constructor gets no nulls.
            return new ContractDetailBinding((ScrollView) rootView, assetName, btnCopy, contractId, contractStatus, deviceImage, deviceNickname, lblContractId, lblContractInfo, lblContractStatus, lblOwner, lblProgram, lblStartDate, lblStopDate, lblSubscriber, lblTotalFee, orgName, program, secDevice, startDate, stopDate, subscriberMobile, textOwnerMobile, totalFee);
        }
        // getResourceName gives the full resource name in the form package:id/entry, which is more
        // readable in a crash log than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for any missing view, so a layout that leaves out even one of these ids cannot be
        // bound at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
