// Stand-in for PictureSelector's PictureConfig (not served here): the shared instance, its picture preview (handed to the system viewer) and the select-result callback.
package com.luck.picture.lib.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** 预览第 position 张图片 */
    public void a(Context context, int position, List<LocalMedia> medias) {
        String path = medias.get(position).getPath();
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    /** 选图结果 */
    public interface a {
        void a(List<LocalMedia> resultList);
    }
}
