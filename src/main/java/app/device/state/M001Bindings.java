package app.device.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;

import app.binding.AirQualityBinding;
import app.binding.BaseFunctionPanelBinding;

import life.roehl.home.R;

/**
 * View binding of the M001 device screen (activity_m001): title bar, state, air quality panel
 * (ambiance_m001), power button, airflow animation, filter health, error line and the control
 * panel (control_m001). The two included panels are data-bound layouts, bound here with their own
 * binding classes.
 */
public final class M001Bindings {

    /** Root of the screen, also the container that schedule pages are put into. */
    public final FrameLayout root;

    public final NestedScrollView scrollView;

    public final ImageView imageBack;

    public final TextView textTitle;

    public final ImageView imageSettings;

    /** Device state text; enabled while the device is on. */
    public final TextView statusText;

    /** Picture of the air quality level. */
    public final ImageView airQualityImage;

    public final LottieAnimationView airflowAnimation;

    public final AirQualityBinding airQuality;

    /** The tutorial's name for the air quality panel. */
    public final AirQualityBinding airQualityPanel;

    /** Power switch, selected while the device is on. */
    public final ImageView powerButton;

    /** The tutorial's name for the power switch. */
    public final View switchElemental;

    public final View filterSection;

    public final TextView filterText;

    public final ImageView imageFilterGoto;

    public final TextView errorText;

    /** The warning line (error code and help), shown while the device reports an error. */
    public final Group errorGroup;

    public final BaseFunctionPanelBinding functionPanel;

    public M001Bindings(FrameLayout root, NestedScrollView scrollView, ImageView imageBack, TextView textTitle,
                        ImageView imageSettings, TextView statusText, ImageView airQualityImage,
                        LottieAnimationView airflowAnimation, AirQualityBinding airQuality, ImageView powerButton,
                        View filterSection, TextView filterText, ImageView imageFilterGoto, TextView errorText,
                        Group errorGroup, BaseFunctionPanelBinding functionPanel) {
        this.root = root;
        this.scrollView = scrollView;
        this.imageBack = imageBack;
        this.textTitle = textTitle;
        this.imageSettings = imageSettings;
        this.statusText = statusText;
        this.airQualityImage = airQualityImage;
        this.airflowAnimation = airflowAnimation;
        this.airQuality = airQuality;
        this.airQualityPanel = airQuality;
        this.powerButton = powerButton;
        this.switchElemental = powerButton;
        this.filterSection = filterSection;
        this.filterText = filterText;
        this.imageFilterGoto = imageFilterGoto;
        this.errorText = errorText;
        this.errorGroup = errorGroup;
        this.functionPanel = functionPanel;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static M001Bindings inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M001Bindings inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_m001, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view of the layout is missing.
     */
    public static M001Bindings bind(View root) {
        return new M001Bindings((FrameLayout) root,
                require(root, R.id.scroll_view),
                require(root, R.id.image_back),
                require(root, R.id.text_title),
                require(root, R.id.image_settings),
                require(root, R.id.text_status),
                require(root, R.id.image_air_quality),
                require(root, R.id.airflow_animation),
                (AirQualityBinding) DataBindingUtil.bind(require(root, R.id.air_quality_panel)),
                require(root, R.id.image_power),
                require(root, R.id.filter_section),
                require(root, R.id.text_filter),
                require(root, R.id.image_filter_goto),
                require(root, R.id.text_error),
                require(root, R.id.group_error),
                (BaseFunctionPanelBinding) DataBindingUtil.bind(require(root, R.id.function_panel)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
