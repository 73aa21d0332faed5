/*
 * Prints a generated barcode. When CodeScanController reports an image, it fills an HTML page with
 * a format label, the image as a base64 PNG and the escaped raw value. It then loads the page into
 * an off-screen WebView and sends it to the system print service once loading ends. On failure it
 * shows a long toast instead. The Barcode passed at construction, not the controller's field,
 * supplies the label and the text.
 */
package codescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.mlkit.vision.barcode.common.Barcode;

import browser.web.file.ora.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class CodeScanResultHandler implements CodeScanController.GenerateResultCallback {
    public final Context context;
    public final Barcode result;

    public CodeScanResultHandler(Context context, Barcode barcode) {
        this.context = context;
        this.result = barcode;
    }

    @Override
    public final void onCodeGenerated(Bitmap bitmap, File file) {
        Barcode barcode = this.result;
        int format = barcode.getFormat();
        String label;
        // Maps the format code to a heading, using the same codes CodeScanUtils.toBarcodeFormat
        // handles; any other value leaves label null, and the title falls back to "QR Scanner".
        switch (format) {
            case 1:
                label = "CODE 128";
                break;
            case 2:
                label = "CODE 39";
                break;
            case 4:
                label = "CODE 93";
                break;
            case 8:
                label = "CODEBAR";
                break;
            case 16:
                label = "DATA MATRIX";
                break;
            case 32:
                label = "EAN 13";
                break;
            case 64:
                label = "EAN 8";
                break;
            case 128:
                label = "ITF";
                break;
            case 256:
                label = "QR CODE";
                break;
            case 512:
                label = "UPC A";
                break;
            case 1024:
                label = "UPC E";
                break;
            case 2048:
                label = "PDF 417";
                break;
            case 4096:
                label = "AZTEC";
                break;
            default:
                label = null;
                break;
        }
        String htmlBlockTemplate = "<html>\n    <head>\n    </head>\n    <body>\n    \t<div style=\"text-align: center; margin-top: 200px;\">\n    \t\t<h1>${title}</h1>\n            <div style=\"height: 250px;\">\n                <img style=\"width: 250px; position: relative;top: 50%;transform: translateY(-50%);\" src=\"data:image/png;base64, ${bitmap-data}\" />\n    \t    </div>\n    \t    <h5 style=\"margin-left: 50px; margin-right: 50px;\">${content}</h5>\n    \t</div>\n    </body>\n</html>";
        String htmlData = htmlBlockTemplate.replace("${title}",
                label == null ? "QR Scanner" : label);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encodes as PNG at quality 100 to match the data:image/png URI in the template,
        // whatever format the saved file used.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String htmlData2 = htmlData.replace("${bitmap-data}", Base64.encodeToString(byteArray, 0));
        // Content is substituted last and HTML-escaped, so any ${...} text or markup inside the
        // scanned value stays literal instead of being expanded or rendered.
        String content = barcode.getRawValue();
        htmlData2 = htmlData2.replace("${content}", TextUtils.htmlEncode(content));
        Context context = this.context;
        // Built on the application context, while the print call inside the client uses the
        // handler's own context.
        WebView webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintDocumentAdapter printDocumentAdapter = view.createPrintDocumentAdapter();
                ((PrintManager) context.getSystemService(Context.PRINT_SERVICE)).print("QRScanner - " + System.currentTimeMillis(),
                        printDocumentAdapter, new PrintAttributes.Builder().build());
            }
        });
        webView.loadDataWithBaseURL(null, htmlData2, "text/html", "UTF-8", null);
    }

    @Override
    public final void onGenerateFailed() {
        // Shown when generateQrCode has no result or encoding fails.
        Context context = this.context;
        String string = context.getString(R.string.generate_code_fail);
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }
}
