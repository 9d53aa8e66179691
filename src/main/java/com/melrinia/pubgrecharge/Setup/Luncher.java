/*
 * Full-screen start screen that runs a shimmer for ten seconds, applies the app language and opens
 * sign-up mode selection when the start button is tapped. On creation it also logs a digest of
 * each signing certificate of a fixed package name. setGlow is a separate helper that draws a
 * blurred glow around a drawable resource.
 */
package com.melrinia.pubgrecharge.Setup;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tabassum.shimmerRecyclerView.ShimmerFrameLayout;
import com.melrinia.pubgrecharge.Authentcating.selectSingUpMode;
import com.melrinia.pubgrecharge.BaseAgent;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.setUpLang;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Luncher extends AppCompatActivity {
    private Button start;
    ImageView RP;
    private Shp shp;
    Handler handler;
    private ShimmerFrameLayout shimmerFrameLayout;
    private BaseAgent baseAgent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_luncher);
       shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout2);
       shimmerFrameLayout.startShimmerAnimation();
        RP = findViewById(R.id.img_perv);
        baseAgent = new BaseAgent(this);
        baseAgent.setAppLang(this);
        // A handler on the main looper stops the shimmer 10000 ms, ten seconds, after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.stopShimmerAnimation();
            }
        },10000);
        // Applies the language from the saved app settings, after the BaseAgent language call
        // above.
        setUpLang.setAppLang(new AppSettingSaver(this).getSavedSettings().getLanguage(), this);
        shp = new Shp(this,"Local_info");

        start = findViewById(R.id.btn_getstrated);
        getVerificationState(true);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Luncher.this, selectSingUpMode.class);

                // NEW_TASK with CLEAR_TASK removes this screen from the task, so Back from sign-up
                // mode selection does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
       // Logs the SHA hash of the package signatures
       try {
            // Logs a Base64 SHA digest for each signing certificate of the named package. With
            // Base64.DEFAULT each logged value ends with a newline.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.melrinia.gero",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // SHA is the standard alias for SHA-1, so each digest is 20 bytes before encoding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.e("hashkey", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
           Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
           Log.e("no such an algorithm", e.toString());
        } catch (Exception e){
            Log.e("exception", e.toString());
       }
    }
    /**
     * Reads isInVerfState through Shp, passing defaultvalue on as the fallback.
     */
    private boolean  getVerificationState(boolean defaultvalue){
        return shp.getDataInSharedBoolean("isInVerfState","Local_info",defaultvalue);

    }
    /**
     * Returns a copy of the resource 100 pixels wider and taller, with a blurred glow outside its
     * opaque shape, or null if any step throws.
     */
    public Bitmap setGlow(int resourceid,int radius) {
        Bitmap ret = null;
        try {
            int color = Color.rgb(0, 158, 225);
            // decodeResource returns null for a resource it cannot decode; extractAlpha then
            // throws and the method returns null.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),resourceid);
            Bitmap extractAlpha = bitmap.extractAlpha();
            // For a 200x120 image the canvas is 300x220 and the image sits at (50,50), leaving a
            // 50-pixel margin on every side for the glow.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth()+100, bitmap.getHeight()+100, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap2);
            Paint ptBlur = new Paint();
            ptBlur.setColor(color);

            // OUTER keeps only the blur outside the shape, so drawing the alpha mask with this
            // paint colours the area around the image, not the image itself.
            ptBlur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
            canvas.drawBitmap(extractAlpha, 50, 50, ptBlur);
            canvas.drawBitmap(bitmap, 50, 50, null);

            ret = bitmap2;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
