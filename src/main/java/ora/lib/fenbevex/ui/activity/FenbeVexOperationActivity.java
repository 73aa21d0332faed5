package ora.lib.fenbevex.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.completed.model.Album;
import app.completed.model.CleanItem;
import app.core.MultiCallbackHandler;
import app.listeners2.ViewClickListener;
import app.ui.CancelOrDismissFenbeVexClickListener;
import app.ui.ConfirmOrFinishFenbeVexClickListener;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.AnimatedClickListener;
import browser.web.file.ora.R;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;
import dranenia.GuidanceStartRunnable;
import dranenia.LongPressRunnable;
import dranenia.OperationTouchListener;
import mvp.PresenterBinding;
import ora.lib.fenbevex.ui.presenter.FenbeVexOperationPresenter;
import swipecontract.OperationPresenter;
import swipecontract.OperationView;

/**
 * The swipe screen of one album: one photo at a time, swiped (or tapped) right to keep it and left
 * to move it to the recycle bin; undo brings the last one back. A long press shows a magnifier.
 * When the album is done, the recycle bin opens if it holds photos, else the completed screen.
 */
@PresenterBinding(FenbeVexOperationPresenter.class)
public class FenbeVexOperationActivity extends BaseActivity<OperationPresenter> implements OperationView, AnalyticsScreen {
    public static final int defaultIndex = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 0;

    public enum Choice {
        Keep, Delete, Cancel
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public TitleBar titleBar;
    // The card that shows the current photo and follows the finger, and the one under it.
    public View itemView;
    public ImageView imageView;
    public View nextCardView;
    public ImageView nextImageView;
    // Stamps on the card that show while it is dragged: right keeps, left deletes.
    public View rightHint;
    public View leftHint;
    // The keep (right) and delete (left) buttons.
    public ImageView rightIcon;
    public ImageView leftIcon;
    // The magnifier, shown at the top left or top right, away from the finger.
    public ImageView sideView;
    public float screenWidth;
    public boolean busy;
    public boolean touching;
    public boolean guidanceRunning;
    public float downRawX = -1.0f;
    public float downRawY = -1.0f;
    public RectF imageRect;
    public LongPressRunnable longPressRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_clean_operation);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackHandler());
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.k(R.drawable.th_ic_vector_arrow_back, v -> handleBack());
        configure.b();

        itemView = findViewById(R.id.v_card_current);
        imageView = findViewById(R.id.iv_photo);
        nextCardView = findViewById(R.id.v_card_next);
        nextImageView = findViewById(R.id.iv_next_photo);
        rightHint = findViewById(R.id.iv_keep_hint);
        leftHint = findViewById(R.id.iv_delete_hint);
        rightIcon = findViewById(R.id.iv_keep);
        leftIcon = findViewById(R.id.iv_delete);
        sideView = findViewById(R.id.iv_magnifier);
        rightHint.setAlpha(0.0f);
        leftHint.setAlpha(0.0f);
        nextCardView.setScaleX(0.9f);
        nextCardView.setScaleY(0.9f);
        sideView.setVisibility(View.INVISIBLE);

        itemView.setOnTouchListener(new OperationTouchListener(this));
        rightIcon.setOnClickListener(new AnimatedClickListener(this, 4));
        leftIcon.setOnClickListener(new ActionClickListener(this, 7));
        findViewById(R.id.iv_undo).setOnClickListener(new ViewClickListener(this, 8));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        presenterHolder.getPresenter().loadAlbum(getIntent().getLongExtra("album_id", 0L));
    }

    @Override
    public void showAlbum(Album album) {
        // The albums live in memory only; after the process restarted there is none to swipe.
        if (album == null) {
            finish();
            return;
        }
        OperationPresenter presenter = presenterHolder.getPresenter();
        if (presenter.isAlbumOperated()) {
            onAlbumOperated();
            return;
        }
        showCurrentPhotos();
        startGuidanceOnce();
    }

    /** Binds the current and next photo to the two cards and puts the cards back at rest. */
    public void showCurrentPhotos() {
        OperationPresenter presenter = presenterHolder.getPresenter();
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        itemView.setRotation(0.0f);
        itemView.setAlpha(1.0f);
        rightHint.setAlpha(0.0f);
        leftHint.setAlpha(0.0f);
        nextCardView.setScaleX(0.9f);
        nextCardView.setScaleY(0.9f);

        CleanItem current = presenter.getCurrentPhoto();
        Glide.with(this).load(current.path).error(R.drawable.ic_vector_doc_image).into(imageView);
        CleanItem next = presenter.getNextPhoto();
        if (next == null) {
            nextCardView.setVisibility(View.INVISIBLE);
        } else {
            nextCardView.setVisibility(View.VISIBLE);
            Glide.with(this).load(next.path).error(R.drawable.ic_vector_doc_image).into(nextImageView);
        }
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.h(String.format(Locale.getDefault(), "%s (%d/%d)", presenter.getAlbumFormatDate(),
                presenter.getOperatedPhotoCount() + 1, presenter.getTotalPhotoCount()));
        configure.b();
    }

    /** Called when a keep, delete or undo animation ends: records the choice and moves on. */
    public static void finishChoice(FenbeVexOperationActivity activity, Choice choice) {
        OperationPresenter presenter = activity.presenterHolder.getPresenter();
        switch (choice) {
            case Keep:
                presenter.keepPhoto(presenter.getCurrentPhoto());
                break;
            case Delete:
                presenter.deletePhoto(presenter.getCurrentPhoto());
                break;
            default:
                presenter.cancelPhoto(presenter.getLastPhoto());
                break;
        }
        if (presenter.isAlbumOperated()) {
            activity.onAlbumOperated();
        } else {
            activity.showCurrentPhotos();
        }
    }

    /** The undo button: the last swiped photo slides back in and its choice is dropped. */
    public void onActionClicked() {
        OperationPresenter presenter = presenterHolder.getPresenter();
        if (busy || guidanceRunning || presenter.getOperatedPhotoCount() == 0) {
            return;
        }
        Glide.with(this).load(presenter.getLastPhoto().path).error(R.drawable.ic_vector_doc_image).into(imageView);
        itemView.setAlpha(1.0f);
        itemView.setRotation(0.0f);
        itemView.setTranslationY(0.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationX", -screenWidth, 0.0f);
        animator.setDuration(300L);
        animator.addListener(new CancelAnimListener(this));
        animator.start();
    }

    /** Shows the magnifier at a point given as 0..1 fractions of the drawn image. */
    public void showMagnifierAt(float fractionX, float fractionY) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || imageRect == null) {
            return;
        }
        sideView.setImageDrawable(drawable);
        sideView.setScaleType(ImageView.ScaleType.MATRIX);
        // Three times the size the photo is drawn at on the card, centred on the point.
        float scale = 3.0f * imageRect.width() / drawable.getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(sideView.getWidth() / 2.0f - fractionX * drawable.getIntrinsicWidth() * scale,
                sideView.getHeight() / 2.0f - fractionY * drawable.getIntrinsicHeight() * scale);
        sideView.setImageMatrix(matrix);
        sideView.setVisibility(View.VISIBLE);
    }

    public void onAlbumOperated() {
        OperationPresenter presenter = presenterHolder.getPresenter();
        if (presenter.getDeletedPhotoCount() > 0) {
            Intent intent = new Intent(this, FenbeVexRecycleBinActivity.class);
            intent.putExtra("album_id", presenter.getAlbumId());
            startActivity(intent);
        } else {
            FenbeVexCompletedActivity.start(this, presenter.getAlbumFormatDate());
        }
        finish();
    }

    /** Leaving halfway asks first; the choices made so far stay saved either way. */
    public void handleBack() {
        if (presenterHolder.getPresenter().getOperatedPhotoCount() == 0) {
            finish();
            return;
        }
        busy = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.swipe_clean_exit_confirm)
                .setPositiveButton(R.string.confirm, new ConfirmOrFinishFenbeVexClickListener(this, 1))
                .setNegativeButton(R.string.cancel, new CancelOrDismissFenbeVexClickListener(this, 1))
                .setCancelable(false)
                .show();
    }

    /** The leave dialog was turned down: swiping goes on. */
    public void onCancelled() {
        busy = false;
    }

    /** The two-step swipe demo, on the first visit only. */
    public void startGuidanceOnce() {
        SharedPreferences preferences = getSharedPreferences("swipe_clean", MODE_PRIVATE);
        if (preferences.getBoolean("operation_guidance_shown", false)) {
            return;
        }
        preferences.edit().putBoolean("operation_guidance_shown", true).apply();
        guidanceRunning = true;
        View guideView = findViewById(R.id.v_guide);
        guideView.setVisibility(View.VISIBLE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.half_transparent_gray));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.half_transparent_gray));
        ImageView iconView = findViewById(R.id.iv_guide_icon);
        TextView textView = findViewById(R.id.tv_guide);
        handler.postDelayed(new GuidanceStartRunnable(this, findViewById(R.id.iv_hand), iconView, textView, guideView), 500L);
    }
}
