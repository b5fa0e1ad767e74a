/*
 * Checks that constructing each path config reads its own raw resource once and passes exactly
 * those bytes through ConfigLoader.decrypt, while every public String field stays null. setUp
 * points SecureApplication's context at a Resources subclass that records each openRawResource id.
 * It also installs a ConfigLoader subclass that records each decrypt input, both into one list.
 * check() can therefore assert the order: the resource id first, then its bytes.
 */
package app.paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.feature.cleaning.appfiles.ConfigLoader;
import app.core.util.resource.RawResourceReader;
import app.whatsapp.WhatsappPathConfig;
import photo.clean.ui.PathConfig;

@RunWith(RobolectricTestRunner.class)
public class PathConfigsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Raw ids (Integer) and decrypt inputs (byte[]) in the order they happened; check clears it
	 * after each config.
	 */
	private final List<Object> calls = new ArrayList<Object>();

	@Before
	public void setUp() {
		Resources r = app.getResources();
		final Resources recording = new Resources(r.getAssets(), r.getDisplayMetrics(),
				r.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				calls.add(id);
				return super.openRawResource(id);
			}
		};
		SecureApplication.sAppContext = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return recording;
			}
		};
		ConfigLoader.sInstance = new ConfigLoader() {
			@Override
			public byte[] decrypt(byte[] data) throws Exception {
				calls.add(data);
				return super.decrypt(data);
			}
		};
	}

	@After
	public void tearDown() {
		// Resetting the singleton keeps the recording loader out of other tests.
		ConfigLoader.sInstance = null;
	}

	@Test
	public void eachConfigReadsItsRawThroughConfigLoaderAndKeepsPathsNull() throws Exception {
		check(new WhatsappPathConfig(), R.raw.dc0);
		check(new PathConfig(), R.raw.dc1);
		check(new TempPathConfig(), R.raw.dc2);
	}

	private void check(Object config, int raw) throws Exception {
		assertEquals(2, calls.size());
		assertEquals(raw, calls.get(0));
		// Comparing with a fresh read of the same resource shows the bytes reach decrypt
		// unaltered.
		assertArrayEquals(RawResourceReader.readRaw(app, raw), (byte[]) calls.get(1));
		// getFields covers only public fields, inherited ones included.
		for (Field field : config.getClass().getFields()) {
			if (field.getType() == String.class) {
				assertNull(field.get(config));
			}
		}
		calls.clear();
	}
}
