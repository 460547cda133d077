/*
 * Launches a camera capture or a gallery pick through startActivityForResult. The host then
 * forwards the result to onActivityResult, which turns it into TImage entries, crops or
 * JPEG-compresses them into cache files, and posts a TResult on RxBus under rxCode; a failure
 * posts a message string under the same code. The host must also forward onCreate and
 * onSaveInstanceState, because capturePath is set at launch and is read only when the camera
 * result arrives. Crop and compress settings are read at result time, and compression is on only
 * after configCompress (or an alias) has run with a positive size.
 */
package com.gallebex.xz.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.gallebex.xz.rxbus.RxBus;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes a photo with the camera or picks images (up to the count asked) from the gallery, crops
 * and compresses them as configured, and posts a TResult on the bus code (20 unless set); a
 * failure posts its message.
 */
public class PhotoHelper {

    /**
     * The two request codes tell the launches apart in onActivityResult; results carrying any
     * other code are ignored.
     */
    private static final int REQUEST_CAMERA = 0x501;
    private static final int REQUEST_GALLERY = 0x502;
    private static final String KEY_CAPTURE = "photo_helper_capture";

    private final Activity activity;
    /**
     * Both the success result and the failure message go out under this code, so subscribers must
     * check the type of what they receive.
     */
    private int rxCode = 20;
    /**
     * Upper size limit in KB for compressed output; 0 keeps configCompress from turning
     * compression on.
     */
    private int compressKb;
    private boolean compress;
    private int cropWidth;
    private int cropHeight;
    private boolean crop;
    private String capturePath;
    /**
     * Caps how many gallery images are processed; uris past this count are dropped.
     */
    private int maxCount = 1;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the capture file after the activity was recreated while the camera app ran.
            // Without it, capturePath is null, new File throws, and the failure message is posted.
            capturePath = savedInstanceState.getString(KEY_CAPTURE);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CAPTURE, capturePath);
    }

    /**
     * The permissions are asked for by ImageChooserUtils before a pick; nothing to do here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setRxCode(int code) {
        rxCode = code;
    }

    public void setResultCode(int code) {
        setRxCode(code);
    }

    public void setEventCode(int code) {
        setRxCode(code);
    }

    public void setCompressSize(int kb) {
        compressKb = kb;
    }

    public void setMaxSize(int kb) {
        setCompressSize(kb);
    }

    /**
     * Crops to a square of the given size in pixels.
     */
    public void setCropSize(int size) {
        setCropSize(size, size);
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        crop = true;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Turns compression on with the size set by setCompressSize.
     */
    public void configCompress() {
        // The flag is fixed from compressKb at the moment of the call, so setCompressSize must
        // come first.
        compress = compressKb > 0;
    }

    public void initCompress() {
        configCompress();
    }

    public void applyOptions() {
        configCompress();
    }

    public void pickFromCapture(Uri uri) {
        // The uri must be a file uri whose path names the target file. That file is exposed
        // through FileProvider under the authority packageName + ".fileprovider", and the camera
        // writes into it.
        File file = new File(uri.getPath());
        capturePath = file.getAbsolutePath();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void takeFromCamera(Uri uri) {
        pickFromCapture(uri);
    }

    public void takePhoto(Uri uri) {
        pickFromCapture(uri);
    }

    public void takeCoverPhoto(Uri uri) {
        pickFromCapture(uri);
    }

    public void pickFromGallery(int maxCount) {
        this.maxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void takeFromGallery(int maxCount) {
        pickFromGallery(maxCount);
    }

    public void pickPhotos(int maxCount) {
        pickFromGallery(maxCount);
    }

    public void pickCoverPhotos(int maxCount) {
        pickFromGallery(maxCount);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or foreign result returns without posting, so subscribers get no event on
        // cancel.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        try {
            ArrayList<TImage> images = new ArrayList<>();
            if (requestCode == REQUEST_CAMERA) {
                images.add(process(new File(capturePath), TImage.FromType.CAMERA));
            } else {
                for (Uri uri : uris(data)) {
                    if (images.size() < maxCount) {
                        // Gallery uris are content uris, so each is copied into a cache file
                        // first; the decode in process works on file paths.
                        images.add(process(copy(uri), TImage.FromType.OTHER));
                    }
                }
            }
            if (images.isEmpty()) {
                // An empty pick, such as null data, goes to the same failure branch as an error.
                throw new IOException("no image");
            }
            RxBus.getDefault().post(rxCode, TResult.of(images));
        } catch (IOException | RuntimeException e) {
            RxBus.getDefault().post(rxCode, "图片处理失败");
        }
    }

    private static ArrayList<Uri> uris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Multiple picks arrive as ClipData and a single pick as getData; when both are present,
        // ClipData wins.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File newFile(String suffix) {
        // Uses external cache when available and internal cache otherwise. The nanoTime name keeps
        // files from colliding within one batch.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + suffix);
    }

    private File copy(Uri uri) throws IOException {
        File file = newFile(".img");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private TImage process(File original, TImage.FromType fromType) throws IOException {
        TImage image = TImage.of(original.getAbsolutePath(), fromType);
        // With neither crop nor compress, the TImage keeps the original path and no compressPath
        // is set.
        if (!crop && !compress) {
            return image;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not an image: " + original);
        }
        // Crop runs only when both sizes are positive. setCrop(true) without a size skips the
        // crop, but the image is still re-encoded below.
        if (crop && cropWidth > 0 && cropHeight > 0) {
            bitmap = centerCrop(bitmap, cropWidth, cropHeight);
        }
        // The image is always re-encoded at quality 90. With compress on, quality drops by 10
        // while the output is over the limit, down to a floor of 10, e.g. 300 KB against a 100 KB
        // limit tries 80, 70 and so on. At quality 10 it stops even if the output is still too
        // large.
        int quality = 90;
        byte[] bytes = encode(bitmap, quality);
        while (compress && bytes.length > compressKb * 1024 && quality > 10) {
            quality -= 10;
            bytes = encode(bitmap, quality);
        }
        File out = newFile(".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(bytes);
        }
        image.setCompressPath(out.getAbsolutePath());
        return image;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        // The larger ratio makes the crop region match the target aspect. For a 4000x3000 source
        // and a 500x500 target, scale = max(0.125, 0.1667), so cropW = cropH = 3000, x = 500 and y
        // = 0; that 3000x3000 region is then scaled to 500x500.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropW = Math.round(width / scale);
        int cropH = Math.round(height / scale);
        int x = Math.max(0, (source.getWidth() - cropW) / 2);
        int y = Math.max(0, (source.getHeight() - cropH) / 2);
        // The min() calls keep the region inside the source when rounding pushes it past the edge.
        Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.min(cropW, source.getWidth() - x), Math.min(cropH, source.getHeight() - y));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
