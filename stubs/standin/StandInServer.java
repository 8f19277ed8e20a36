/*
 * Stand-in for the real server, which can't be had here: a small plain-Java HTTP server that
 * speaks the library's protocol and knows no business methods. Every POST, on any path, carries
 * the form fields "k" and "d"; "k" empty means "d" is the request JSON, otherwise "k" is the
 * RSA-wrapped AES key and "d" the AES-encrypted request. The answer is the envelope
 * {"k":…,"d":…} around a ResponseData JSON that echoes the request's method and params,
 * encrypted when the request was. A body it cannot read gets HTTP 400.
 *
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.args=PORT
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer
{
    /** The key pair the library ships in its assets */
    private static final String PRIVATE_KEY_FILE = "src/main/assets/pkcs8_private_key.pem";
    
    private static final String PUBLIC_KEY_FILE = "src/main/assets/rsa_public_key.pem";
    
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    
    private static final String AES = "AES/ECB/PKCS5Padding";
    
    public static void main(String[] args) throws Exception
    {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("stand-in server listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
    
    /**
     * Starts the server on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }
    
    private static void handle(HttpExchange exchange) throws IOException
    {
        int status = 200;
        String body;
        try
        {
            body = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            status = 400;
            body = "cannot read the request: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
    
    /**
     * The envelope JSON answering a form-encoded request body.
     */
    private static String answer(String form) throws Exception
    {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String key = fields.getOrDefault("k", "");
        boolean encrypted = !key.isEmpty();
        String requestJson = fields.get("d");
        if (encrypted)
        {
            String aesKey = new String(crypt(RSA, Cipher.DECRYPT_MODE, readKey(PRIVATE_KEY_FILE, true), decode(key)),
                StandardCharsets.UTF_8);
            requestJson = new String(crypt(AES, Cipher.DECRYPT_MODE, aesKey(aesKey), decode(requestJson)),
                StandardCharsets.UTF_8);
        }
        String responseJson = respond(JsonParser.parseString(requestJson).getAsJsonObject()).toString();
        
        JsonObject envelope = new JsonObject();
        if (encrypted)
        {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            String aesKey = Base64.getEncoder().encodeToString(generator.generateKey().getEncoded());
            envelope.addProperty("k", Base64.getEncoder().encodeToString(crypt(RSA, Cipher.ENCRYPT_MODE,
                readKey(PUBLIC_KEY_FILE, false), aesKey.getBytes(StandardCharsets.UTF_8))));
            envelope.addProperty("d", Base64.getEncoder().encodeToString(crypt(AES, Cipher.ENCRYPT_MODE,
                aesKey(aesKey), responseJson.getBytes(StandardCharsets.UTF_8))));
        }
        else
        {
            envelope.addProperty("k", "");
            envelope.addProperty("d", responseJson);
        }
        return envelope.toString();
    }
    
    /**
     * The ResponseData JSON: code "0" with the request's method and params echoed as the result,
     * or a failure code and message when the request names no method.
     */
    private static JsonObject respond(JsonObject request)
    {
        JsonObject response = new JsonObject();
        JsonElement method = request.get("m");
        if (null == method || method.isJsonNull() || method.getAsString().isEmpty())
        {
            response.addProperty("c", "1");
            response.addProperty("m", "the request names no method");
            return response;
        }
        JsonObject result = new JsonObject();
        result.add("m", method);
        result.add("p", request.get("p"));
        response.addProperty("c", "0");
        response.addProperty("m", "ok");
        response.add("r", result);
        return response;
    }
    
    private static byte[] crypt(String algorithm, int mode, Key key, byte[] data) throws Exception
    {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
    
    private static Key aesKey(String base64)
    {
        return new SecretKeySpec(decode(base64), "AES");
    }
    
    private static byte[] decode(String base64)
    {
        return Base64.getMimeDecoder().decode(base64);
    }
    
    private static Key readKey(String file, boolean isPrivate) throws Exception
    {
        byte[] der = decode(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII)
            .replaceAll("-----\\w+ (PUBLIC|PRIVATE) KEY-----", ""));
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return isPrivate ? factory.generatePrivate(new PKCS8EncodedKeySpec(der))
            : factory.generatePublic(new X509EncodedKeySpec(der));
    }
}
