package codescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import barcodeapi.BarcodeSource;
import codescan.view.ScanResultView;
import ora.lib.codescan.ui.presenter.CodeScanMainPresenter;

/**
 * Code scan: a scanned code is shown on the screen, and the code is drawn again as an image (QR or
 * barcode, with ZXing) and saved, so it can be shared; the image reads back to the same text.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScanControllerTest {

    @Test
    public void scannedCodeIsShownAndDrawnAgainAsAnImageThatReadsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> shown = new ArrayList<>();
        ScanResultView view = (ScanResultView) Proxy.newProxyInstance(ScanResultView.class.getClassLoader(),
                new Class<?>[]{ScanResultView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    if (method.getName().equals("showResult")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        CodeScanMainPresenter presenter = new CodeScanMainPresenter();
        presenter.attachView(view);

        // 256 is a QR code.
        Barcode qr = barcode("https://example.com/menu", 256);
        new ScanSuccessListener(presenter.scanner, presenter).onSuccess(qr);
        assertEquals(List.of(qr), shown);
        assertEquals("https://example.com/menu", generateAndRead(context, presenter.scanner));

        // 32 is an EAN-13 barcode; a new scan draws anew.
        new ScanSuccessListener(presenter.scanner, presenter).onSuccess(barcode("5901234123457", 32));
        assertEquals("5901234123457", generateAndRead(context, presenter.scanner));
    }

    @Test
    public void aLongBarcodeIsDrawnWiderThanAskedAndStillReadsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CodeScanController controller = new CodeScanController();
        // 1 is a CODE 128 barcode; this link needs more bars than the 220 dp asked for.
        controller.result = barcode("https://example.com/products/item-1234567", 1);
        assertEquals("https://example.com/products/item-1234567", generateAndRead(context, controller));
    }

    @Test
    public void aCodeWithoutTextIsStillKept() {
        CodeScanController controller = new CodeScanController();
        // A QR code whose bytes are not text has no raw value.
        Barcode binary = barcode(null, 256);
        new ScanSuccessListener(controller, null).onSuccess(binary);
        assertSame(binary, controller.result);
    }

    private static String generateAndRead(Context context, CodeScanController controller) throws Exception {
        Object[] generated = new Object[2];
        controller.qrBitmap = null;
        controller.generateQrCode(context, new CodeScanController.GenerateResultCallback() {
            @Override
            public void onCodeGenerated(Bitmap bitmap, File file) {
                generated[0] = bitmap;
                generated[1] = file;
            }

            @Override
            public void onGenerateFailed() {
            }
        });
        Bitmap bitmap = (Bitmap) generated[0];
        assertNotNull("no image drawn", bitmap);
        assertTrue("the image was not saved", ((File) generated[1]).length() > 0);
        assertSame(generated[1], controller.savedFile);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        return result.getText();
    }

    private static Barcode barcode(String raw, int format) {
        return new Barcode(new BarcodeSource() {
            @Override
            public String getRawValue() {
                return raw;
            }

            @Override
            public int getValueType() {
                return 0;
            }

            @Override
            public int getFormat() {
                return format;
            }
        });
    }
}
