/*
 * Encrypts a JSON string that contains Chinese text with EncryptionService and the app's asset
 * keys, then decrypts it back to the same text. A wrong wrapped key must give null.
 */
package com.iflytek.uniform.utils.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.iflytek.uniform.domain.EncryptionVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptionServiceTest {

	@Test
	public void encryptThenDecryptWithTheAssetKeys() {
		Application app = RuntimeEnvironment.getApplication();
		String plain = "{\"m\":\"user.login\",\"p\":{\"name\":\"讯飞\"}}";
		
		EncryptionVO vo = EncryptionService.encrypt(plain, app);
		
		assertNotEquals(plain, vo.getData());
		assertEquals(plain, EncryptionService.decrypt(vo, app));
		// Only k is replaced, so a key that cannot be unwrapped must yield null rather than an
		// exception.
		assertNull(EncryptionService.decrypt(new EncryptionVO("bogus", vo.getData()), app));
	}
}
