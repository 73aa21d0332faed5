package ora.lib.applock.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;
import app.ui.view.PatternDotProgressListener;
import app.ui.view.PatternPointAnimationListener;

/**
 * A 3 x 3 pattern lock. The finger joins dots; each dot that joins grows and shrinks back, and the
 * line to it runs out from the previous dot. View modes: 0 correct (normal), 1 auto-drawn, 2 wrong.
 */
public class PatternLockViewFixed extends View {
    public static final Logger2 logger = Logger2.create(PatternLockViewFixed.class);

    public static final int DOT_COUNT = 3;

    public final ArrayList<PatternLockListener> patternListeners = new ArrayList<>();
    public final ArrayList<Cell> pattern = new ArrayList<>(DOT_COUNT * DOT_COUNT);
    public final boolean[][] patternDrawLookup = new boolean[DOT_COUNT][DOT_COUNT];
    public final CellState[][] cellStates = new CellState[DOT_COUNT][DOT_COUNT];

    /** A joined dot grows from cellAnimTo to cellAnimFrom, then PatternResetRunnable shrinks it back. */
    public float cellAnimFrom = 1.5f;
    public float cellAnimTo = 1f;
    public long cellAnimDuration = 96L;
    public Interpolator cellAnimInterpolator = new DecelerateInterpolator();

    public int viewMode = 0;
    public boolean inStealthMode = false;
    public boolean tactileFeedbackEnabled = true;
    public boolean patternInProgress = false;
    public float inProgressX = -1f;
    public float inProgressY = -1f;

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int normalColor = Color.WHITE;
    public final int correctColor = Color.WHITE;
    public final int wrongColor = 0xFFE53935;

    public PatternLockViewFixed(Context context) {
        this(context, null);
    }

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                cellStates[row][column] = new CellState();
            }
        }
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /** The pattern as the cell indexes (row * 3 + column) one after another, e.g. "0124". */
    public static String patternToString(PatternLockViewFixed view, List pattern) {
        StringBuilder builder = new StringBuilder();
        for (Object item : pattern) {
            Cell cell = (Cell) item;
            builder.append(cell.row * DOT_COUNT + cell.column);
        }
        return builder.toString();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                patternDrawLookup[row][column] = false;
                CellState state = cellStates[row][column];
                if (state.lineAnimator != null) {
                    state.lineAnimator.cancel();
                    state.lineAnimator = null;
                }
                state.progress = 1f;
            }
        }
        viewMode = 0;
        for (PatternLockListener listener : patternListeners) {
            listener.onPatternCleared();
        }
        invalidate();
    }

    /** Animates the dot's size factor from -> to; endRunnable runs when it ends. */
    public void animateCell(float from, float to, long duration, Interpolator interpolator,
                            CellState state, PatternResetRunnable endRunnable) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new PatternDotProgressListener(this, state));
        if (endRunnable != null) {
            animator.addListener(new RunnableAnimatorListener(endRunnable));
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    public float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    public float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    public float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The cell whose dot area (the middle 70% of the cell) holds the point, or null. */
    public Cell hitCell(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
            return null;
        }
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if (Math.abs(x - centerX(column)) > hitRadius || Math.abs(y - centerY(row)) > hitRadius) {
            return null;
        }
        return patternDrawLookup[row][column] ? null : new Cell(row, column);
    }

    public void addCell(Cell cell) {
        // A straight line over a dot that is not joined yet joins it too, as on the system lock.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int rowStep = cell.row - last.row;
            int columnStep = cell.column - last.column;
            if ((Math.abs(rowStep) == 2 || rowStep == 0) && (Math.abs(columnStep) == 2 || columnStep == 0)) {
                int middleRow = last.row + rowStep / 2;
                int middleColumn = last.column + columnStep / 2;
                if (!patternDrawLookup[middleRow][middleColumn]) {
                    addCell(new Cell(middleRow, middleColumn));
                }
            }
        }
        patternDrawLookup[cell.row][cell.column] = true;
        CellState state = cellStates[cell.row][cell.column];
        if (!inStealthMode) {
            animateCell(cellAnimTo, cellAnimFrom, cellAnimDuration, cellAnimInterpolator, state,
                    new PatternResetRunnable(this, state));
            if (!pattern.isEmpty()) {
                Cell last = pattern.get(pattern.size() - 1);
                float startX = centerX(last.column);
                float startY = centerY(last.row);
                state.x = startX;
                state.y = startY;
                ValueAnimator lineAnimator = ValueAnimator.ofFloat(0f, 1f);
                lineAnimator.addUpdateListener(new PatternPointAnimationListener(this, state, startX,
                        centerX(cell.column), startY, centerY(cell.row)));
                lineAnimator.addListener(new PatternAnimatorListener(state));
                lineAnimator.setInterpolator(cellAnimInterpolator);
                lineAnimator.setDuration(100L);
                state.lineAnimator = lineAnimator;
                lineAnimator.start();
            }
        }
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        for (PatternLockListener listener : patternListeners) {
            listener.onPatternProgress();
        }
    }

    /** Square: the smaller of the two sides offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                patternInProgress = true;
                for (PatternLockListener listener : patternListeners) {
                    listener.onPatternStarted();
                }
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!patternInProgress) {
                    return true;
                }
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!patternInProgress) {
                    return true;
                }
                patternInProgress = false;
                if (!pattern.isEmpty()) {
                    ArrayList<Cell> drawn = new ArrayList<>(pattern);
                    for (PatternLockListener listener : new ArrayList<>(patternListeners)) {
                        listener.onPatternComplete(drawn);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = viewMode == 2 ? wrongColor : (viewMode == 0 ? normalColor : correctColor);
        float dotRadius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        // In stealth mode nothing shows which dots were joined.
        boolean showPath = !inStealthMode || viewMode == 2;
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(color);
            for (int i = 1; i < pattern.size(); i++) {
                Cell from = pattern.get(i - 1);
                Cell to = pattern.get(i);
                CellState state = cellStates[to.row][to.column];
                float endX = state.lineAnimator != null ? state.x : centerX(to.column);
                float endY = state.lineAnimator != null ? state.y : centerY(to.row);
                canvas.drawLine(centerX(from.column), centerY(from.row), endX, endY, pathPaint);
            }
            if (patternInProgress) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), inProgressX, inProgressY, pathPaint);
            }
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean joined = patternDrawLookup[row][column] && showPath;
                dotPaint.setColor(joined ? color : normalColor);
                dotPaint.setAlpha(joined ? 255 : 160);
                float radius = dotRadius * cellStates[row][column].progress * (joined ? 1.5f : 1f);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }

    /** One dot of the pattern. */
    public static final class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /** What is drawn of a dot: its size factor and, while the line to it runs, the line's end. */
    public static class PatternPoint {
        public float progress = 1f;
        public float x;
        public float y;
    }

    /** A dot's drawing state, with the line animation that is running to it, if any. */
    public static final class CellState extends PatternPoint {
        public ValueAnimator lineAnimator;
    }
}
