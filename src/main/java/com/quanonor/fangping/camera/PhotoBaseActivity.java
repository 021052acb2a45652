package com.quanonor.fangping.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanonor.fangping.activity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 调用手机相机或相册
 *
 */
public class PhotoBaseActivity extends BaseActivity {
    /**
     * Set by openCamare; the camera result handler returns "" when this is set but the file does
     * not exist.
     */
    private File cameraFile;//相机的临时文件
    private String tempName;//相册图片的名称
    /**
     * String form of cameraFile's path; the camera result handler decodes from it.
     */
    private String filePath;
    /**
     * Path of the most recent compressed copy, as returned by BitmapUtils.compressImage.
     */
    private String tmpPath;
    /**
     * Request codes that getImagePath compares against; they are instance constants, not static.
     */
    public final int GET_PIC_FROM_CAMERA = 1011;
    public final int GET_PIC_FROM_LOCAL = 1012;
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
            // File implements Serializable, which is why it can go through the bundle this way.
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            tempName = savedInstanceState.getString("tempName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or album may be in front while the system destroys this screen.
        outState.putString("filePath", filePath);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putString("tempName", tempName);
    }


    /**
     * 使用相机拍摄图片(java手机api)
     *
     * @param tempName   文件名
     * @param requestCode 跳转到一个activity时返回值的id
     */
    private void takePhtoto(String tempName, int requestCode) {
        // Sends the target path to CameraActivity as a plain string extra, whereas openCamare
        // passes a file Uri.
        String path = Constant.getCameraCacheFilePath() + File.separator + tempName + ".jpg";
        Intent intent = new Intent(PhotoBaseActivity.this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 从本地获取图片
     */
    private void getLocalPic(int requstCode) {
        // ACTION_PICK over external images; the returned content Uri is turned into a file path by
        // getPathFromIntent.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, requstCode);
    }

    /**
     * 截取图片特定大小的图片
     *
     * @param uri
     * @param outputX
     * @param outputY
     * @param requstCode
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requstCode) {

        // Requests a square 1:1 crop, with the bitmap returned inside the result Intent
        // ("return-data") rather than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requstCode);
    }

    /**
     * Queries the DATA column of the picked Uri to get a file path. It returns null when data is
     * null, and a NullPointerException, such as from a null cursor, is caught and leaves the
     * result null.
     */
    private String getPathFromIntent(Intent data) {
        String result = null;
        if (data != null) {
            Uri selectedImageUri = data.getData();

            String[] proj = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(selectedImageUri, proj, null, null, null);
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                result = cursor.getString(column_index);
            } catch (NullPointerException e) {
            }
        }
        return result;
    }

    /**
     * 选择相机或相册的小标签
     *
     * @param context
     */
    public void chosePic(Context context) {
        // Item 0 opens the camera and item 1 opens the album; any other id does nothing.
        String[] dialogTxts = new String[]{"拍照", "相册"};
        DialogUtil.SingleChooseDialog(context, "图片来源", dialogTxts, new DialogUtil.SingleChooseDialogListener() {
            public void selectItem(int itemId) {
                switch (itemId) {
                    case 0:
                        openCamare();
                        break;
                    case 1:
                        // tempName is set before the picker opens so that the result handler can
                        // name the compressed copy after it.
                        tempName = String.valueOf(new Date().getTime());
                        getLocalPic(GET_PIC_FROM_LOCAL);
                        break;
                }
            }
        });
    }

    /**
     * 打开相机拍照
     */
    private void openCamare() {
        // Uses the current time in milliseconds as the file name; getRealPath turns it into
        // "<camera dir>/<ms>.jpg".
        String imgPath = "" + System.currentTimeMillis();//相册中以当前时间为其命名；
        String path = FileUtils.getRealPath(imgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both fields are set before launch so that the result handler and onSaveInstanceState can
        // see the target file.
        filePath = path;
        cameraFile = new File(path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // The "orientation" extra is added only below API 19.
        if (Build.VERSION.SDK_INT < 19) {
            intent.putExtra("orientation", 0);
        }

        // If no app can handle the capture intent, a toast is shown instead of starting an
        // activity that does not exist.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, GET_PIC_FROM_CAMERA);
        } else {
            Toast.makeText(PhotoBaseActivity.this, "相机暂时无法启用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any request code other than the two constants returns "".
     */
    public String getImagePath(Context context, int requestCode, Intent data) {
        String result = "";
        if (requestCode == GET_PIC_FROM_CAMERA) {
            result = dealWithPicResultFromCamera(context, data);
        } else if (requestCode == GET_PIC_FROM_LOCAL) {
            result = dealWithPicResultFromLocal(data);
        }
        return result;
    }

    /**
     * 处理拍摄的照片
     *
     * @param context
     * @param data
     * @return
     */
    private String dealWithPicResultFromCamera(Context context, Intent data) {
        String result = "";
        // Processing stops only when cameraFile is set but missing; with cameraFile null, it goes
        // on using filePath.
        if (cameraFile != null && !cameraFile.exists()) {
            return result;
        }
        Constant.log_i(PhotoBaseActivity.class.getSimpleName(), "文件路径path==", filePath + "");
        int degree = BitmapUtils.readPictureDegree(filePath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750, or 1/16 of the pixels.
        opts.inSampleSize = 4;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
        Bitmap tmpBitmap;
        // Rotation happens only for a nonzero degree from BitmapUtils.readPictureDegree.
        if (degree != 0) {
            tmpBitmap = BitmapUtils.rotaingImageView(degree, bmp);
        } else {
            tmpBitmap = bmp;
        }
        if (tmpBitmap != null) {
            // A fresh millisecond name for the compressed copy; any file already at that path is
            // deleted first.
            String imgPath = "" + System.currentTimeMillis();
            String upLoadPath = FileUtils.getRealPath(imgPath);
            if (FileUtils.isFileExists(upLoadPath)) {//当文件存在时要删除它
                FileUtils.deleteFile(upLoadPath);
            }

            tmpPath = BitmapUtils.compressImage(tmpBitmap, upLoadPath, filePath);
            result = "file://" + tmpPath;

        }
        return result;
    }

    private String dealWithPicResultFromLocal(Intent data) {
        // Builds the destination from tempName, which chosePic set; oldPath below may be null when
        // the intent or query gives nothing.
        String newPath = FileUtils.getRealPath(tempName);
        String oldPath = getPathFromIntent(data);
        int degree = BitmapUtils.readPictureDegree(oldPath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        Bitmap bmp = BitmapFactory.decodeFile(oldPath, opts);
        Bitmap tmpBitmap;
        if (degree != 0) {
            tmpBitmap = BitmapUtils.rotaingImageView(degree, bmp);
        } else {
            tmpBitmap = bmp;
        }
        if (tmpBitmap != null) {
            tmpPath = BitmapUtils.compressImage(tmpBitmap, newPath, oldPath);
        }
        return tmpBitmap != null ? "file://" + tmpPath : "";
    }

    /**
     * 在imageView中显示选择或拍摄的图片
     *
     * @param imageView  需要显示的容器
     * @param imagePath 是图片的本地URL
     */
    public String displayImage(ImageView imageView, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        } else {
            try {
                Bitmap mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(imagePath));
                imageView.setImageBitmap(mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            return imagePath.substring(7);
        }
    }
}
