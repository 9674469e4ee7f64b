/*
 * Checks, under Robolectric, that the generated resource and manifest constants agree with what
 * the packaged app resolves at runtime, all through the application context held in a field. One
 * test walks the nested R classes by reflection and maps each id back to its type and entry name.
 * Another builds attribute sets and reads them through two styleables. The last checks that a
 * signature-level permission is both declared and requested by the app.
 */
package com.landanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        Resources res = context.getResources();
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            // Styleable fields hold int arrays and index constants rather than resource ids, so
            // the per-id lookups below cannot apply to them.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                count++;
            }
        }
        // Total of ids across every other nested class, so adding or removing a resource changes
        // this number and fails the test.
        assertEquals(82, count);
    }

    @Test
    public void styleablesReadTheirAttributes() {
        AttributeSet button = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "icon_only")
                .addAttribute(R.attr.colorScheme, "light")
                .addAttribute(R.attr.scopeUris, "profile")
                .build();
        TypedArray a = context.obtainStyledAttributes(button, R.styleable.SignInButton);
        // Enum attributes are read back as integers: this test expects "icon_only" to read as 2
        // and "light" to read as 1.
        assertEquals(2, a.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, a.getInt(R.styleable.SignInButton_colorScheme, -1));
        assertEquals("profile", a.getString(R.styleable.SignInButton_scopeUris));
        a.recycle();

        AttributeSet image = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true")
                .build();
        a = context.obtainStyledAttributes(image, R.styleable.LoadingImageView);
        assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        // A zero delta suffices because 1.5 is exactly representable as a float.
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        a.recycle();
    }

    @Test
    public void appDeclaresAndRequestsItsPermission() throws Exception {
        PackageManager pm = context.getPackageManager();
        PermissionInfo declared = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.protectionLevel);
        assertEquals(context.getPackageName(), declared.packageName);
        // The permission name must start with the app's package name followed by a dot.
        assertTrue(Manifest.permission.C2D_MESSAGE.startsWith(context.getPackageName() + "."));
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when nothing is requested, which would make Arrays.asList
        // throw instead of failing the assertion.
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
