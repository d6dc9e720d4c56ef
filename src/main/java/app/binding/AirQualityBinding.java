package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the air quality panel binding (ambiance_m001). It holds the level text, the PM2.5, VOC,
 * temperature and humidity readings with their labels, and the two question marks that open the
 * level dialogs. AirQualityBinding2 fills it from its mapped slots.
 */
public abstract class AirQualityBinding extends ViewDataBinding {

    /**
     * The air quality level in words, such as "Good".
     */
    public final TextView alertText;

    public final View divider;

    public final TextView humidityText;

    public final ImageView pm25QuestionImage;

    public final ImageView vocQuestionImage;

    public final TextView humidityLabel;

    public final TextView pmLabel;

    public final TextView temperatureLabel;

    public final TextView vocLabel;

    public final TextView pmText;

    public final TextView temperatureText;

    /**
     * The panel title at its top left, where the first tutorial step anchors its frame.
     */
    public final TextView connectionView;

    public final TextView degreeText;

    public final View pmView;

    public final View vocView;

    public final TextView vocText;

    public AirQualityBinding(Object bindingComponent, View root, int localFieldCount, TextView alertText,
                             View divider, TextView humidityText, ImageView pm25QuestionImage,
                             ImageView vocQuestionImage, TextView humidityLabel, TextView pmLabel,
                             TextView temperatureLabel, TextView vocLabel, TextView pmText,
                             TextView temperatureText, TextView connectionView, TextView degreeText,
                             View pmView, View vocView, TextView vocText) {
        super(bindingComponent, root, localFieldCount);
        this.alertText = alertText;
        this.divider = divider;
        this.humidityText = humidityText;
        this.pm25QuestionImage = pm25QuestionImage;
        this.vocQuestionImage = vocQuestionImage;
        this.humidityLabel = humidityLabel;
        this.pmLabel = pmLabel;
        this.temperatureLabel = temperatureLabel;
        this.vocLabel = vocLabel;
        this.pmText = pmText;
        this.temperatureText = temperatureText;
        this.connectionView = connectionView;
        this.degreeText = degreeText;
        this.pmView = pmView;
        this.vocView = vocView;
        this.vocText = vocText;
    }
}
