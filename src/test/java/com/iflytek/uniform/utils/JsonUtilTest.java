/*
 * Round-trips a list of EncryptionVO through JsonUtil with a TypeToken. It also checks that
 * truncated JSON gives null instead of throwing.
 */
package com.iflytek.uniform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.iflytek.uniform.domain.EncryptionVO;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void listRoundTripsThroughTypeTokenAndBadJsonGivesNull() {
		String json = JsonUtil.toJson(Arrays.asList(new EncryptionVO("k1", "d1"), new EncryptionVO("", "d2")));
		// Each object is written key first, then data, under the serialized names k and d. An
		// empty key stays an empty string.
		assertEquals("[{\"k\":\"k1\",\"d\":\"d1\"},{\"k\":\"\",\"d\":\"d2\"}]", json);
		
		List<?> list = JsonUtil.fromJson(json, new TypeToken<List<EncryptionVO>>() {});
		assertEquals("d2", ((EncryptionVO) list.get(1)).getData());
		
		assertNull(JsonUtil.fromJson("[{\"k\":", new TypeToken<List<EncryptionVO>>() {}));
		assertNull(JsonUtil.fromJson("{\"k\":", EncryptionVO.class));
	}
}
