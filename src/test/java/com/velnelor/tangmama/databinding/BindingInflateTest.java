/*
 * Finds every generated view-binding class in the databinding package on the test classpath and
 * runs one parameterized Robolectric test for each. The bindings method scans each classpath root
 * holding the package, whether a directory or a jar, and collects the top-level class names ending
 * in Binding into a sorted set. The runner then builds one test instance per name.
 * inflateGivesRoot loads that class, checks it is a ViewBinding, and calls its static inflate
 * reflectively with an activity's inflater, using the two-argument form with a FrameLayout parent
 * when there is no one-argument form.
 */
package com.velnelor.tangmama.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Inflates every binding class's layout through the binding's own inflate, so each layout's root type
 * and every view that bind looks up (ids and types) are checked against the resources. The app's own
 * Application (from the manifest) hosts it, as some custom views read what it sets up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * The package is both the resource path that gets scanned (once dots become slashes) and the
     * prefix of each test parameter.
     */
    private static final String PACKAGE = "com.velnelor.tangmama.databinding";

    private final String className;

    public BindingInflateTest(String className) {
        this.className = className;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() throws Exception {
        // A set drops a class found under both a directory and a jar root, and its sorted order
        // keeps the generated test names stable between runs.
        TreeSet<String> names = new TreeSet<>();
        String path = PACKAGE.replace('.', '/');
        Enumeration<URL> roots = BindingInflateTest.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                // The URL path is percent-decoded so that a directory with spaces in its name
                // still opens; listFiles gives null for an unreadable path, and the next line
                // treats that as empty.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    addBinding(names, file.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                // A jar URL's path looks like "file:/x/app.jar!/com/...": substring(5) drops
                // "file:", and cutting at '!' leaves "/x/app.jar".
                String jar = URLDecoder.decode(url.getPath().substring(5, url.getPath().indexOf('!')), "UTF-8");
                try (JarFile jarFile = new JarFile(jar)) {
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        // Only direct children of the package are kept: an entry with another
                        // slash after the package prefix sits in a subpackage and is skipped.
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                            addBinding(names, entry.substring(path.length() + 1));
                        }
                    }
                }
            }
        }
        Collection<Object[]> params = new ArrayList<>();
        for (String name : names) {
            params.add(new Object[] {PACKAGE + "." + name});
        }
        return params;
    }

    private static void addBinding(TreeSet<String> names, String fileName) {
        // Inner classes (with '$') and non-binding classes are skipped; for example
        // "ActivityMainBinding.class" becomes "ActivityMainBinding".
        if (fileName.endsWith("Binding.class") && !fileName.contains("$")) {
            names.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }

    @Test
    public void inflateGivesRoot() throws Throwable {
        Class<?> binding = Class.forName(className);
        assertTrue(className + " is not a ViewBinding", ViewBinding.class.isAssignableFrom(binding));
        // An activity is the context, as some custom views take their context for one.
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Views in the layout resolve theme attributes against AppTheme rather than the activity's
        // default theme.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = context.getLayoutInflater();
        Object result;
        try {
            Method inflate;
            try {
                // Ordinary layouts expose inflate(LayoutInflater); when it is absent, getMethod
                // throws NoSuchMethodException and the merge branch runs.
                inflate = binding.getMethod("inflate", LayoutInflater.class);
                result = inflate.invoke(null, inflater);
            } catch (NoSuchMethodException mergeLayout) {
                // A <merge> layout has no parent of its own: its binding inflates into the one given.
                inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                result = inflate.invoke(null, inflater, new FrameLayout(context));
            }
        } catch (InvocationTargetException e) {
            // Unwrapping makes the test report the inflation error itself, such as a wrong view
            // type for an id, instead of the reflective wrapper.
            throw e.getCause();
        }
        assertNotNull(className + ".inflate returned null", result);
        // The cast cannot fail here, because the ViewBinding check at the start already passed.
        assertNotNull(className + ".getRoot() is null", ((ViewBinding) result).getRoot());
    }
}
