/*
 * A press-and-hold voice recorder. Pressing the mic starts a 61-second countdown and
 * MediaRecorderHelper, lifting or cancelling the touch stops both, and reaching the limit stops
 * recording by itself. Every stop hands the recorder's current file path to the RecordListener's
 * onSuccess. The isRecording flag lets only the first stop report a result, and detaching the view
 * stops everything without reporting.
 */
package net.pelsator.lib.ui.record;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;

import net.pelsator.lib.ui.R;

public class YZRecordView extends FrameLayout {

    private ImageView ivRecordBtn;
    private TextView tvRecordCountDown;
    private CircleProgressBar pbRecordProgress;
    private TextView tvRecordDesc;
    private CountDownTimer timer;
    private RecordListener recordLister;
    private MediaRecorderHelper mediaRecorderHelper;
    private boolean isRecording;

    public void setRecordLister(RecordListener recordListner) {
        this.recordLister = recordListner;
    }

    public YZRecordView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public YZRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YZRecordView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mediaRecorderHelper = new MediaRecorderHelper(getRecordCacheDir(context));
        // Ticks every 50 ms, and the progress bar and label show elapsed time. For example, 59000
        // ms left gives 61000 - 59000 = 2000 ms, shown as 00:02.
        timer = new CountDownTimer(RecordMaxTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                int mills = (int) (RecordMaxTime - millisUntilFinished);
                tvRecordCountDown.setText(getSeconds(mills));
                pbRecordProgress.setProgress(mills);
            }

            @Override
            public void onFinish() {
                // Passes true because the timer has already ended and needs no cancel.
                tvRecordCountDown.setText(getSeconds(RecordMaxTime));
                pbRecordProgress.setProgress(RecordMaxTime);
                stopRecord(true);
            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.yz_record_view, null, false);
        ivRecordBtn = convertView.findViewById(R.id.iv_record_btn);
        tvRecordCountDown = convertView.findViewById(R.id.tv_record_count_down);
        pbRecordProgress = convertView.findViewById(R.id.pb_record_progress);
        pbRecordProgress.setMax(RecordMaxTime);
        pbRecordProgress.setProgress(0);
        tvRecordDesc = convertView.findViewById(R.id.tv_record_desc);
        // Returns true for every event so the button keeps receiving the gesture until ACTION_UP
        // or ACTION_CANCEL.
        ivRecordBtn.setOnTouchListener((v, event) -> {
            ImageView mic = (ImageView) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mic.setImageResource(R.drawable.ic_record_ing);
                    startRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mic.setImageResource(R.drawable.ic_record_pre);
                    float x = event.getRawX();
                    float y = event.getRawY();
                    stopRecord(false);
                    break;
            }
            return true;
        });
        addView(convertView);

    }

    private void startRecord() {
        isRecording = true;
        timer.start();
        mediaRecorderHelper.startRecord();
        if (null != recordLister) {
            recordLister.startRecord();
        }
    }

    /**
     * The path is reported through onSuccess whatever the recording length, null when the
     * recorder kept nothing. The FAIL_TYPE values are never used here.
     */
    private void stopRecord(boolean isTimeMax) {
        // Blocks a second stop, such as the finger lifting after the time limit already ended the
        // recording.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        if (!isTimeMax) {
            timer.cancel();
        }
        mediaRecorderHelper.stopAndRelease();

        // Read only after the recorder has been stopped and released.
        String pcmPath = mediaRecorderHelper.getCurrentFilePath();
        if (recordLister != null) {
            recordLister.onSuccess(pcmPath);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and releases the recorder if the view is detached mid-recording.
        timer.cancel();
        isRecording = false;
        mediaRecorderHelper.stopAndRelease();
    }

    /**
     * Formats milliseconds as mm:ss with zero padding and drops partial seconds. For example,
     * 61000 becomes 61 s, which is 1 min 1 s, so 01:01, and 59999 gives 00:59.
     */
    private String getSeconds(int mills) {
        int second = mills / 1000;
        int min = second / 60;
        int sec = second % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min);
        sb.append(":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * Uses a hidden .record folder under the app's external files directory and creates it if
     * missing; init passes this path to the recorder helper.
     */
    public String getRecordCacheDir(Context context) {
        String filepath = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File
                .separator + ".record";
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filepath;
    }

    /**
     * 61000 ms, one second over a minute. A field initializer runs before the constructor body, so
     * init already sees this value for the timer and the progress maximum.
     */
    private int RecordMaxTime = 60 * 1000 + 1000;

    public interface RecordListener {
        void startRecord();

        void onSuccess(String amr);

        enum FAIL_TYPE {
            TOO_SHORT,
            CANCEL
        }
    }

}
