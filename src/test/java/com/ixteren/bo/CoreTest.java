/*
 * Checks single utilities under Robolectric with a bare Application, so the app's own startup does
 * not run. Covered are the request encryption round trip, JSON mapping, the logged-in user kept by
 * UserDao, and parsing of Alipay's answer.
 */
package com.ixteren.bo;

import android.app.Application;
import android.util.Base64;

import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MD5;
import com.ixteren.bo.util.alipay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under every task: the request encryption, JSON mapping, the stored user, Alipay's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreTest {

    @Test
    public void encryptedParamsOpenWithThePrivateKey() throws Exception {
        // Each run uses a fresh RSA key pair, and only its public half goes to the encryptor, as
        // Base64 text.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"phone\":\"13800000000\",\"passwd\":\"secret\"}";

        // sent[0] holds the AES-encrypted params, and sent[1] the RSA-wrapped "digest,key" pair,
        // as the steps below open them.
        String[] sent = RequestEncryptor.encryptParams(json, pub);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // sent[1] is Base64 of hex text. Each two hex digits become one byte, so "0a" gives 10 and
        // "ff" gives 255, stored as (byte) -1.
        String hex = new String(Base64.decode(sent[1], Base64.DEFAULT));
        byte[] wrapped = new byte[hex.length() / 2];
        for (int i = 0; i < wrapped.length; i++) {
            wrapped[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // The RSA plaintext splits on the comma into the digest and the AES key. The key text's
        // bytes are used as the key as they stand, so their length must be one AES accepts.
        String[] digestAndKey = new String(rsa.doFinal(wrapped)).split(",");
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digestAndKey[1].getBytes(), "AES"));
        String opened = new String(aes.doFinal(Base64.decode(sent[0], Base64.DEFAULT)), "UTF-8");

        assertEquals(json, opened);
        // The digest is the MD5 of the JSON with a fixed suffix appended.
        assertEquals(MD5.getMessageDigest((json + "&asdf%23+#()").getBytes()), digestAndKey[0]);
    }

    @Test
    public void jsonMapsModelsAndRefusesBadText() {
        UserModel user = JsonUtil.Json2T("{\"userId\":7,\"nick\":\"Ann\"}", UserModel.class);
        assertEquals(7, user.getUserId());
        assertEquals("Ann", JsonUtil.Json2T(JsonUtil.Object2Json(user), UserModel.class).getNick());
        List<UserModel> users = JsonUtil.Json2List("[{\"userId\":1},{\"userId\":2}]", UserModel.class);
        assertEquals(2, users.get(1).getUserId());
        // Unparseable text yields null rather than an exception.
        assertNull(JsonUtil.Json2T("not json", UserModel.class));
    }

    @Test
    public void userDaoKeepsTheLoggedInUserUntilCleared() {
        UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first means only the two users saved below are stored.
        dao.clear();
        UserModel me = new UserModel();
        me.setUserId(9);
        me.setNick("me");
        me.setIsMe(true);
        dao.saveOrUpdateUser(me);
        UserModel other = new UserModel();
        other.setUserId(10);
        // This user is saved last but is not marked as me, so getUser still returns user 9.
        dao.saveOrUpdateUser(other);

        assertEquals(9, dao.getUser().getUserId());
        assertTrue(dao.getUser().isMe());
        dao.clear();
        assertNull(dao.getUser());
    }

    @Test
    public void payResultReadsAlipaysAnswer() {
        // Each key's value sits between braces. The result keeps its inner text with quotes and
        // ampersands as they are.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"1\"&success=\"true\"", paid.getResult());
        // A cancelled payment reads the same way, and the memo does not change the status.
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
    }
}
