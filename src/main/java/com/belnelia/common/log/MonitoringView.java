/*
 * Draws a translucent graph overlay: a Timer thread samples an FPS value and a memory value each
 * second into two queues, a Handler trims them and asks for a redraw, and onDraw plots the series
 * for the current mode. Touches cycle the mode through FPS, CPU, MEM, NET and HIDE. Every access
 * to arrFPS and arrMem holds the view's monitor, because the timer thread adds while the handler
 * thread trims and onDraw iterates. NET reads traffic counters at draw time instead of from a
 * queue.
 */
package com.belnelia.common.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 터치할때 이미지 변경, CPU, MEM, NET
 */
public class MonitoringView extends View {
    /**
     * The handler drops the head once a queue reaches 50, so with one add per tick a queue holds
     * 49 samples after each trim and 50 just before it.
     */
    final int CAPACITY = 50;
    final int DELAY = 1000;
    final float FONT = 40;

    Paint paint = new Paint();
    Path path = new Path();
    Matrix matrix = new Matrix();

    /**
     * A lastY of -1 means no carried-over point; otherwise the next graph opens with an edge from
     * the baseline up to this y at the left margin.
     */
    float lastX;
    float lastY = -1;

    /**
     * The plot is inset 50 px left and right; marginY shifts the canvas down 50 px through matrix
     * and takes 200 px off the plot height.
     */
    float marginX = 50;
    float marginY = 100;

    Timer timer = new Timer();

    public enum MODE {
        FPS, CPU, MEM, NET, HIDE;

        /**
         * HIDE has ordinal 4, and 4 + 1 = 5 equals values().length, so it wraps to FPS.
         */
        public MODE next() {
            int nextOrdinal = ordinal() + 1;

            // 다음 멤버가 없으면 가장 처음값을 리턴
            if (nextOrdinal >= values().length) {
                nextOrdinal = 0;
            }

            return values()[nextOrdinal];
        }
    }

    MODE drawMode = MODE.FPS;

    Queue<Integer> arrFPS = new LinkedList<>();
    Queue<Float> arrMem = new LinkedList<>();
    LinkedList<MonitorData> arrMonitor = new LinkedList<>();

    public MonitoringView(Context context) {
        super(context);
        init();
    }

    public MonitoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitoringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MonitoringView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // The 50 px translation reaches every draw through canvas.setMatrix; the first sample runs
        // at once and then every 1000 ms on the Timer's own thread.
        setAlpha(0.3f);
        matrix.postTranslate(0, marginY/2);
        timer.schedule(new DummyTimer(), 0, DELAY);
    }


    /**
     * The no-argument constructor binds to the Looper of the thread that builds the view, so
     * trimming runs there under the same lock that onDraw holds, and postInvalidate then requests
     * a redraw.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (MonitoringView.this) {
                if (arrFPS.size() >= CAPACITY) {
                    arrFPS.remove();
                }
                if (arrMem.size() >= CAPACITY) {
                    arrMem.remove();
                }
            }
            arrMonitor.size();

            postInvalidate();
        }
    };
    class DummyTimer extends TimerTask {

        @Override
        public void run() {

            // Dummy Allocation
            for (int i=0; i<20000; i++) {
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            }

            doTask();
        }
    }
    private void doTask()
    {
        // Runs on the timer thread; the empty message hands the trim and the redraw request over
        // to the handler.
        addFPS(Util.getRandom(50, 200));
        addMem(Monitor.usageMem(getContext(), DELAY));

        handler.sendEmptyMessage(0);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // A cancelled Timer cannot be scheduled again and init runs only from the
            // constructors, so the same view gets no new samples if it is attached again.
            timer.cancel();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(matrix);

        switch (drawMode) {
            case FPS:
                drawFPS(canvas);
                break;
            case CPU:
                drawCPU(canvas);
                break;
            case MEM:
                drawMemory(canvas);
                break;
            case NET:
                drawNet(canvas);
                break;
            case HIDE:
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each delivered MotionEvent advances the mode; when the view is not clickable super
        // returns false, so the rest of the gesture is not delivered and a tap advances once.
        // Resetting lastY keeps the previous mode's edge out of the new graph.
        drawMode = drawMode.next();
        lastY = -1;
        invalidate();

        return super.onTouchEvent(event);
    }

    public synchronized void addFPS(int fps) {
        arrFPS.add(fps);
    }
    public synchronized void addMem(float mem) {
        arrMem.add(mem);
    }

    public void addMonitor(MonitorData data) {
    }

    private void drawAxisLine(Canvas canvas, String d) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(FONT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(d, 10, 0, paint);
    }

    private void drawTitle(Canvas canvas, String s) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(FONT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);


        paint.setTextSize(80);
        canvas.drawText(s, 100, marginY, paint);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.BLACK);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(6);
        paint.setPathEffect(null);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);

        // Example: a 600 px tall view gives h = 400, so the gray plot covers canvas y 0 to 400,
        // shown at 50 to 450, with labels at h + 100 = 500.
        float h = getHeight() - marginY * 2;
        RectF rect = new RectF();
        rect.set(marginX, 0, getWidth()-marginX, h);
        canvas.drawRect(rect, paint);
    }

    private void drawCPU(Canvas canvas) {
        drawBackground(canvas);

        float x = marginX;
        float h = getHeight() - marginY * 2;
        // The step subtracts marginX * 3, unlike the FPS and memory graphs: a 1050 px canvas gives
        // (1050 - 150) / 50 = 18 px per sample.
        float w = (canvas.getWidth() - marginX*3) / (float)CAPACITY;


        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);

        path.setFillType(Path.FillType.EVEN_ODD);
        path.reset();
        // The path starts on the baseline at the left margin and may climb to lastY; the first
        // sample only advances x, and later ones add points.
        path.moveTo(x, h);
        if (lastY != -1) {
            path.lineTo(x, lastY);
        }

        float sum = 0;
        boolean is_first = true;
        for (MonitorData d : arrMonitor) {
            // Maps a percentage onto the plot: 0 lands on the baseline h and 100 at the top; cpu
            // 25 with h 400 gives y 300.
            float y = h - (h * d.cpu / (float)100);

            x += w;

            if (is_first) {
                is_first = false;
            }
            else {
                path.lineTo(x, y);
            }

            sum += d.cpu;
        }
        if (arrMonitor.size() > 0) {
            MonitorData last = arrMonitor.toArray(new MonitorData[0])[arrMonitor.size()-1];
            // The last point is carried to the next draw once 49 samples are present.
            if (arrMonitor.size() >= CAPACITY-1) {
                lastX = x;
                float last_y;
                if (last.cpu == 100) {
                    last_y = 0;
                }
                else {
                    last_y = h - (h * last.cpu / (float)100);
                }
                lastY = last_y;
            }
            path.lineTo(x, h);
            float avg = sum / arrMonitor.size();

            path.close();
            canvas.drawPath(path, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(FONT);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            String s = String.format("current : %.1f%%", last.cpu);
            canvas.drawText(s, 100, h + 100, paint);
            s = String.format("average : %.1f%%", avg);
            canvas.drawText(s, 380, h + 100, paint);
        }

        drawTitle(canvas, "CPU");


    }

    private void drawFPS(Canvas canvas) {
        drawBackground(canvas);

        float x = marginX;
        float h = getHeight() - marginY * 2;
        float w = (canvas.getWidth() - marginX*2) / (float)CAPACITY;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);

        path.setFillType(Path.FillType.EVEN_ODD);
        path.reset();
        path.moveTo(x, h);
        if (lastY != -1) {
            path.lineTo(x, lastY);
        }

        int sum = 0;
        boolean is_first = true;
        for (int n : arrFPS) {
            // FPS values are raw pixel heights, not scaled to h: 120 sits 120 px above the
            // baseline, and values above h pass the plot top.
            float y = h - n;

            x += w;

            if (is_first) {
                is_first = false;
            }
            else {
                path.lineTo(x, y);
            }

            sum += n;
        }
        if (arrFPS.size() > 0) {
            int last = arrFPS.toArray(new Integer[0])[arrFPS.size()-1];
            // Carried over only at 50 samples, one more than the CPU and memory graphs need.
            if (arrFPS.size() >= CAPACITY) {
                lastX = x;
                lastY = h - last;
            }
            path.lineTo(x, h);
            // Integer division truncates: a sum of 301 over 2 samples gives 150.
            int avg = sum / arrFPS.size();

            TrafficStats.getMobileRxBytes();


            path.close();
            canvas.drawPath(path, paint);


            paint.setColor(Color.WHITE);
            paint.setTextSize(FONT);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            String s = String.format("current : %d", last);
            canvas.drawText(s, 100, h + 100, paint);
            s = String.format("average : %d", avg);
            canvas.drawText(s, 380, h + 100, paint);
        }

        drawTitle(canvas, "FPS");
    }

    private void drawMemory(Canvas canvas) {
        drawBackground(canvas);

        float x = marginX;
        float h = getHeight() - marginY * 2;
        float w = (canvas.getWidth() - marginX*2) / (float)CAPACITY;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);

        path.setFillType(Path.FillType.EVEN_ODD);
        path.reset();
        path.moveTo(x, h);
        if (lastY != -1) {
            path.lineTo(x, lastY);
        }

        float sum = 0;
        boolean is_first = true;
        for (float n : arrMem) {
            float y = h - (h * n / (float)100);

            x += w;

            if (is_first) {
                is_first = false;
            }
            else {
                path.lineTo(x, y);
            }

            sum += n;
        }
        // With no samples only the title is drawn, which also keeps a zero size out of the divisor
        // below.
        if (arrMem.isEmpty()) {
            drawTitle(canvas, "MEMORY");
            return;
        }
        float last = arrMem.toArray(new Float[0])[arrMem.size()-1];
        if (arrMem.size() >= CAPACITY-1) {
            lastX = x;
            float last_y;
            if (last == 100) {
                last_y = 0;
            }
            else {
                last_y = h - (h * last / (float)100);
            }
            lastY = last_y;
        }
        path.lineTo(x, h);
        float avg = sum / arrMem.size();
        LOG.e(arrMem.size(), sum, avg);

        path.close();
        canvas.drawPath(path, paint);

        drawTitle(canvas, "MEMORY");

        paint.setColor(Color.WHITE);
        paint.setTextSize(FONT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        String s = String.format("current : %.1f%%", last);
        canvas.drawText(s, 100, h + 100, paint);
        s = String.format("average : %.1f%%", avg);
        canvas.drawText(s, 380, h + 100, paint);
    }

    long lastTotalRxBytes = 0;
    long lastTimeStamp = 0;
    /**
     * 마지막 호출 이후의 초당 수신량(KB)
     */
    public long getNetSpeed(Context context){
        // The UID counter only decides whether anything is read; the value taken is the
        // device-wide received total in KB. The mobile count is read only for the log line.
        long nowTotalRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes()/1024);//转为KB
        long mobileRx = (TrafficStats.getMobileRxBytes()/1024);//转为KB
        long nowTimeStamp = System.currentTimeMillis();
        // A zero interval makes the long division throw ArithmeticException, so calls must be at
        // least 1 ms apart; on the first call both previous values are 0. Example: 5120 KB more
        // over 2000 ms gives 5120 * 1000 / 2000 = 2560 KB per second.
        long calculationTime = (nowTimeStamp - lastTimeStamp);
        long calculationByte = nowTotalRxBytes - lastTotalRxBytes;
        long speed = calculationByte*1000/calculationTime;//每秒多少KB

        LOG.e("mobile", mobileRx,"speed", speed);

        lastTimeStamp =nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        String.valueOf(speed);
        return speed;
    }

    private void drawNet(Canvas canvas) {
        drawBackground(canvas);

        float h = getHeight() - marginY * 2;

        paint.setColor(Color.WHITE);
        paint.setTextSize(FONT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        long v = getNetSpeed(getContext());
        long max;
         // Below 1024 KB/s the full scale is 1024, otherwise 102400, labelled 1 MB or 100 MB; 512
         // shows 50.0%, 2048 shows 2.0%, and rates above 102400 exceed 100%.
         if (v < 1024){
            max = 1024;
        }else {
            max = 1024*100;
        }
        float value = v * 100f / max;

        String s = String.format("current : %.1f%%", value);
        canvas.drawText(s, 100, h + 100, paint);

        drawTitle(canvas, "Network");
        drawAxisLine(canvas,  String.format("%s MB", String.valueOf(max/1024)));
    }
}
