/*
 * Backs a RecyclerView list of automation options, drawing TextOption items as plain rows and
 * every other item as a time row with start and end pickers. The adapter holds the one selected
 * option and the start and end time texts shared by all time rows. Tapping a row or finishing a
 * time pick calls a selection callback that replaces selected and calls notifyDataSetChanged.
 * Every row then rebinds and redraws its check mark and time controls from that shared state. Time
 * texts are parsed with the time_hh_mm_separator string and written with time_hh_mm_format.
 */
package automation2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import account.ClickDispatcher;

import click.BackClickListener;

import databinding.ItemTimeOptionBinding;
import android.view.LayoutInflater;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import row.TimeRowBinding;

import life.roehl.home.R;

import app.list.BaseViewHolder;

import runtime.Logger;

import app.support.DateUtils;

import androidx.viewbinding.ViewBindings;

public final class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * The current choice, which rows compare against by title and which the selection bridges
     * overwrite. It may be null. After a time pick it holds a fresh TimeOption copy rather than an
     * element of options.
     */
    public AutomationOption selected;
    public final List<AutomationOption> options;
    /**
     * Start and end texts shared by every time row. They are seeded from a selected TimeOption and
     * replaced by the time pickers, and a null value is replaced with the current time when a time
     * row is created.
     */
    public String fromText;
    public String toText;

    public final class TextOptionViewHolder extends BaseViewHolder {
        public final View checkView;
        public final TextView detailView;
        public TextOption boundOption;
        public final TextView titleView;

        /**
         * The row click goes to a ClickDispatcher built from this holder and the selection
         * callback, which onCreateViewHolder supplies as a SelectionBridge.
         */
        public TextOptionViewHolder(View view, Function1<? super AutomationOption, Unit> function1) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.text_option_title);
            this.detailView = (TextView) view.findViewById(R.id.text_option_detail);
            this.checkView = view.findViewById(R.id.image_check);
            view.setOnClickListener(new ClickDispatcher(this, function1));
        }

        @Override
        public void bind(Object obj) {
            AutomationOption automationOption = (AutomationOption) obj;
            // Items of other types leave the row as last drawn and keep boundOption unchanged.
            if (automationOption instanceof TextOption) {
                TextOption textOption = (TextOption) automationOption;
                this.titleView.setText(textOption.title);
                this.detailView.setText(textOption.detail);
                View view = this.checkView;
                AutomationOption automationOption2 = OptionsAdapter.this.selected;
                // Rows match the selection by title only, so two options with the same title would
                // both show the check mark.
                int i = View.GONE;
                if ((automationOption2 instanceof TextOption) && Logger.areEqual((Object) ((TextOption) automationOption2).title, (Object) textOption.title)) {
                    i = View.VISIBLE;
                }
                view.setVisibility(i);
                this.boundOption = textOption;
            }
        }
    }

    /**
     * Time row with a title, a check mark, start-time and end-time displays that each have an
     * AM/PM toggle, and tap areas that open pickers. Only the selected row shows the time
     * controls.
     */
    public final class TimeOptionViewHolder extends BaseViewHolder {
        public final ItemTimeOptionBinding binding;
        public TimeOption boundOption;
        public final Function1<AutomationOption, Unit> onSelect;

        public TimeOptionViewHolder(ItemTimeOptionBinding itemTimeOptionBinding, Function1<? super AutomationOption, Unit> function1) {
            super(itemTimeOptionBinding.getRoot());
            this.binding = itemTimeOptionBinding;
            this.onSelect = (Function1<AutomationOption, Unit>) function1;
            itemTimeOptionBinding.getRoot().setOnClickListener(new BackClickListener(this));
            itemTimeOptionBinding.viewStartTime.setOnClickListener(new OptionClickListener(OptionsAdapter.this, this, 0));
            itemTimeOptionBinding.viewEndTime.setOnClickListener(new OptionClickListener(OptionsAdapter.this, this, 1));
            // Missing texts are filled with the current time when a time row is created, so the
            // parsers below get a value. An existing text, such as one taken from the selected
            // option, is kept.
            if (OptionsAdapter.this.fromText == null) {
                OptionsAdapter.this.fromText = DateUtils.shared.currentTime();
            }
            if (OptionsAdapter.this.toText == null) {
                OptionsAdapter.this.toText = DateUtils.shared.currentTime();
            }
        }

        /**
         * Emits the bound option with the shared times. When it has no end (to null or empty),
         * mask 5 keeps its title and to and replaces from with fromText. Otherwise mask 1 keeps
         * only the title and takes both fromText and toText. The callback makes the copy the
         * selection and rebinds all rows, so boundOption must already have been set by bind.
         */
        public final void emitSelection() {
            Function1<AutomationOption, Unit> function1 = this.onSelect;
            CharSequence charSequence = this.boundOption.to;
            function1.invoke((charSequence == null || charSequence.length() == 0) ? TimeOption.copy$default(this.boundOption, null, OptionsAdapter.this.fromText, null, 5) : TimeOption.copy$default(this.boundOption, null, OptionsAdapter.this.fromText, OptionsAdapter.this.toText, 1));
        }

        /**
         * Draws a time text on a 12-hour face: hour 14 minute 30 shows 2 and 30 with the toggle
         * checked, hour 12 shows 12 checked, and hour 9 shows 9 unchecked. Hour 0 is shown as 0.
         */
        public final void bindEndTime(Context context, String str) {
            Pair time = DateUtils.shared.parseHourMinute(str, context.getString(R.string.time_hh_mm_separator));
            int hour = ((Number) time.getFirst()).intValue();
            int minute = ((Number) time.getSecond()).intValue();
            int displayHour = hour > 12 ? hour - 12 : hour;
            this.binding.layoutEndTime.textTime.setText(context.getString(R.string.time_hh_mm_format, Integer.valueOf(displayHour), Integer.valueOf(minute)));
            this.binding.layoutEndTime.toggleAmPm.setChecked(hour >= 12);
        }

        /**
         * Same 12-hour conversion as bindEndTime, applied to the start-time display.
         */
        public final void bindStartTime(Context context, String str) {
            Pair time = DateUtils.shared.parseHourMinute(str, context.getString(R.string.time_hh_mm_separator));
            int hour = ((Number) time.getFirst()).intValue();
            int minute = ((Number) time.getSecond()).intValue();
            int displayHour = hour > 12 ? hour - 12 : hour;
            this.binding.layoutStartTime.textTime.setText(context.getString(R.string.time_hh_mm_format, Integer.valueOf(displayHour), Integer.valueOf(minute)));
            this.binding.layoutStartTime.toggleAmPm.setChecked(hour >= 12);
        }

        @Override
        public void bind(Object obj) {
            // Only the row whose title equals the selected TimeOption's title shows the check mark
            // and time controls; all other rows hide them. Both time displays are redrawn from the
            // shared texts either way.
            AutomationOption automationOption = (AutomationOption) obj;
            if (automationOption instanceof TimeOption) {
                Context context = this.binding.getRoot().getContext();
                AutomationOption selectedOption = OptionsAdapter.this.selected;
                TimeOption selectedTime = selectedOption instanceof TimeOption ? (TimeOption) selectedOption : null;
                String selectedTitle = selectedTime != null ? selectedTime.title : null;
                TimeOption timeOption = (TimeOption) automationOption;
                if (Logger.areEqual(selectedTitle, timeOption.title)) {
                    this.binding.imageCheck.setVisibility(View.VISIBLE);
                    this.binding.viewStartTime.setVisibility(View.VISIBLE);
                    this.binding.layoutStartTime.getRoot().setVisibility(View.VISIBLE);
                    // the end time controls only show for an option that has an end time
                    String to = timeOption.to;
                    this.binding.viewEndTime.setVisibility((to == null || to.length() == 0) ? View.GONE : View.VISIBLE);
                    this.binding.layoutEndTime.getRoot().setVisibility((to == null || to.length() == 0) ? View.GONE : View.VISIBLE);
                    this.binding.textOptionTo.setVisibility((to == null || to.length() == 0) ? View.GONE : View.VISIBLE);
                } else {
                    this.binding.imageCheck.setVisibility(View.GONE);
                    this.binding.layoutStartTime.getRoot().setVisibility(View.GONE);
                    this.binding.viewStartTime.setVisibility(View.GONE);
                    this.binding.layoutEndTime.getRoot().setVisibility(View.GONE);
                    this.binding.viewEndTime.setVisibility(View.GONE);
                    this.binding.textOptionTo.setVisibility(View.GONE);
                }
                this.binding.textOptionFrom.setText(timeOption.title);
                bindStartTime(context, OptionsAdapter.this.fromText);
                bindEndTime(context, OptionsAdapter.this.toText);
                // emitSelection and the click listeners read boundOption, so it has to follow the
                // item just drawn.
                this.boundOption = timeOption;
            }
        }
    }

    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public OptionsAdapter(List<? extends AutomationOption> list, AutomationOption selected) {
        this.options = (List<AutomationOption>) list;
        this.selected = selected;
        // A selected TimeOption seeds the shared times. For any other selection they stay null
        // until the first time row is created.
        if (selected instanceof TimeOption) {
            this.fromText = ((TimeOption) selected).from;
            this.toText = ((TimeOption) selected).to;
        }
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // View type 0 for TextOption and 1 for everything else; onCreateViewHolder builds a time
        // row for any non-zero type.
        return !(this.options.get(i) instanceof TextOption) ? 1 : 0;
    }

    /**
     * Each holder's bind checks the item's type itself, so an item of the wrong type leaves the
     * row unchanged.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((BaseViewHolder) holder).bind(this.options.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i != 0) {
            // item_time_option is bound by hand; a missing child view fails with its resource name
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_option, parent, false);
            // missingId is advanced before each lookup, so the exception names the first child
            // that was not found. For example, it names layout_start_time when image_check and
            // layout_end_time exist but layout_start_time does not.
            int missingId = R.id.image_check;
            ImageView imageCheck = (ImageView) ViewBindings.findChildViewById(view, R.id.image_check);
            if (imageCheck != null) {
                missingId = R.id.layout_end_time;
                View layoutEndTime = ViewBindings.findChildViewById(view, R.id.layout_end_time);
                if (layoutEndTime != null) {
                    TimeRowBinding endTimeBinding = TimeRowBinding.bind(layoutEndTime);
                    missingId = R.id.layout_start_time;
                    View layoutStartTime = ViewBindings.findChildViewById(view, R.id.layout_start_time);
                    if (layoutStartTime != null) {
                        TimeRowBinding startTimeBinding = TimeRowBinding.bind(layoutStartTime);
                        missingId = R.id.text_option_from;
                        TextView textOptionFrom = (TextView) ViewBindings.findChildViewById(view, R.id.text_option_from);
                        if (textOptionFrom != null) {
                            missingId = R.id.text_option_to;
                            TextView textOptionTo = (TextView) ViewBindings.findChildViewById(view, R.id.text_option_to);
                            if (textOptionTo != null) {
                                missingId = R.id.view_end_time;
                                View viewEndTime = ViewBindings.findChildViewById(view, R.id.view_end_time);
                                if (viewEndTime != null) {
                                    missingId = R.id.view_start_time;
                                    View viewStartTime = ViewBindings.findChildViewById(view, R.id.view_start_time);
                                    if (viewStartTime != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        ItemTimeOptionBinding itemTimeOptionBinding = new ItemTimeOptionBinding(root, imageCheck, endTimeBinding, startTimeBinding, textOptionFrom, textOptionTo, viewEndTime, viewStartTime);
                                        // Time rows report selection through SelectionBridgeAlt
                                        // and text rows through SelectionBridge; both set selected
                                        // and refresh the whole list.
                                        SelectionBridgeAlt selectionBridgeAlt = new SelectionBridgeAlt(this);
                                        return new TimeOptionViewHolder(itemTimeOptionBinding, selectionBridgeAlt);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_option, parent, false);
        SelectionBridge selectionBridge = new SelectionBridge(this);
        return new TextOptionViewHolder(view, selectionBridge);
    }

    /**
     * Opens a TimePickerDialog in 12-hour mode (is24HourView false) at the hour and minute parsed
     * from str. TimeSetListener hands the picked hour, 0 to 23, and the minute to function2.
     */
    public static final void showTimePicker(OptionsAdapter optionsAdapter, Context context, String str, Function2 function2) {
        Pair pairParseHourMinute = DateUtils.shared.parseHourMinute(str, context.getString(R.string.time_hh_mm_separator));
        int hour = ((Number) pairParseHourMinute.getFirst()).intValue();
        int minute = ((Number) pairParseHourMinute.getSecond()).intValue();
        new TimePickerDialog(context, new TimeSetListener(function2), hour, minute, false).show();
    }
}
