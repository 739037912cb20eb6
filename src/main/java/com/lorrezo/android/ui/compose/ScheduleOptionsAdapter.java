/*
 * Backs a bottom-sheet list of four fixed schedule choices for a message being composed: a
 * disabled title row, publish now, pick a specific time, and unscheduled. It reads and writes the
 * schedule fields of a shared compose context parcel. Binding colors the active choice blue and
 * shows the scheduled date under the specific-time row. A click records the choice in the parcel
 * and posts a ScheduleChangedEvent on the bus. setDialog must be called before any row is clicked,
 * because the click listener dismisses that dialog first.
 */
package com.lorrezo.android.ui.compose;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ScheduleChangedEvent;
import com.lorrezo.android.ui.dialogs.DatePickerFragment;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.squareup.otto.Bus;

import app.api.UserApi;

import java.text.SimpleDateFormat;

public class ScheduleOptionsAdapter extends RecyclerView.Adapter<ScheduleOptionsAdapter.ScheduleOptionViewHolder> {

    private ComposeMessageContextParcel contextParcel;
    private UserApi userApi;
    private Bus eventBus;

    private BottomSheetDialog dialog;
    private Activity activity;

    /**
     * The pattern gives a two-digit month, day and year, two spaces, then 12-hour time with an
     * AM/PM marker, in the default locale.
     */
    private final String pattern = "MM/dd/yy  hh:mmaa";
    private SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

    public ScheduleOptionsAdapter(ComposeMessageContextParcel contextParcel, UserApi userApi, Bus eventBus, Activity activity) {
        this.contextParcel = contextParcel;
        this.userApi = userApi;
        this.eventBus = eventBus;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed, and rows are identified only by position, so binding and the
        // click listener must agree on what each index 0 to 3 means.
        return 4;
    }

    /**
     * All rows share this one listener; it finds the clicked row from the Integer tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Integer position = (Integer) v.getTag();
            switch (position) {
                case 1:
                    contextParcel.setImmediatePublish(true);
                    contextParcel.setScheduledPublishDate(null);
                    break;
                case 2:
                    // This row doesn't change the parcel itself. It opens a date picker seeded
                    // with the user's timezone and any existing schedule, and the cast needs an
                    // AppCompatActivity.
                    DatePickerFragment fragment = new DatePickerFragment();
                    fragment.setPickerArguments(userApi.getUser().getTimezoneName(),
                            contextParcel.isScheduled(),
                            contextParcel.getScheduledPublishDate());
                    fragment.show(((AppCompatActivity)activity).getSupportFragmentManager(), "datePicker");
                    break;
                case 3:
                    // Clearing both immediate publish and the scheduled date is how this row
                    // records the unscheduled choice.
                    contextParcel.setImmediatePublish(false);
                    contextParcel.setScheduledPublishDate(null);
                    break;
            }

            // The event is posted after every click, including the date-picker row before any date
            // has been picked.
            eventBus.post(new ScheduleChangedEvent());
        }
    };

    @Override
    @NonNull
    public ScheduleOptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.scheduled_item, viewGroup, false);

        return new ScheduleOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleOptionViewHolder scheduleOptionViewHolder, int i) {
        // The defaults give row 1 its blue publish-now label; emperor marks an inactive choice and
        // blue the active one.
        int colorResId = R.color.khoros_color_blue;
        int textResId = R.string.schedule_now;

        switch (i) {
            case 0:
                colorResId = R.color.lorrezo_color_chalice;
                textResId = R.string.schedule_title;
                break;
            case 2:
                colorResId = R.color.lorrezo_color_emperor;
                textResId = R.string.schedule_specific_time;
                //Show date and time if present
                break;
            case 3:
                colorResId = R.color.lorrezo_color_emperor;
                textResId = R.string.schedule_unscheduled;
                if (contextParcel.isUnscheduled()) {
                    colorResId = R.color.khoros_color_blue;
                }
                break;
            case 1:
                if (!contextParcel.isImmediatePublish()) {
                    colorResId = R.color.lorrezo_color_emperor;
                }
                break;
            default:
                colorResId = R.color.lorrezo_color_emperor;
                break;
        }

        Resources resources = scheduleOptionViewHolder.label.getContext().getResources();

        scheduleOptionViewHolder.label.setTextColor(resources.getColor(colorResId));
        scheduleOptionViewHolder.label.setText(textResId);
        // The date line is visible only on row 2 and only while the parcel is scheduled; e.g. a
        // scheduled parcel shows it on row 2 but hides it (GONE) on row 3.
        int datePickerOptionIndex = 2;
        scheduleOptionViewHolder.dateTimeView.setVisibility(i == datePickerOptionIndex
                && contextParcel.isScheduled() ? View.VISIBLE : View.GONE);
        if (contextParcel.isScheduled()) {
            scheduleOptionViewHolder.dateTimeView.setText(dateFormat.format(contextParcel.getScheduledPublishDate()));
        }
        // The title row is disabled, so it can't be clicked, even though it still gets the
        // listener and a tag.
        scheduleOptionViewHolder.wrapper.setEnabled(i != 0);

        scheduleOptionViewHolder.wrapper.setOnClickListener(optionClickListener);
        scheduleOptionViewHolder.wrapper.setTag(i);
    }

    public static class ScheduleOptionViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        TextView dateTimeView;
        View wrapper;

        public ScheduleOptionViewHolder(@NonNull View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.label);
            dateTimeView = itemView.findViewById(R.id.dateTime);
            wrapper = itemView.findViewById(R.id.wrapper);
        }
    }

    public void setDialog(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }
}
