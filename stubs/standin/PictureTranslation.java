/*
 * Stand-in for the picture-translation API, part of the stand-in server standin.VendorServer. It
 * takes the multipart upload that upload.ImageUploader sends and checks it as the public API does:
 * the app id, the signature md5(appid + md5(image) + salt + cuid + mac + secret key), the
 * languages and the image. The answer is error_code with data{from, to, content[], sumSrc, sumDst}.
 * No translation can be had here, so the answer describes the picture: each band of rows that
 * stands out from the background colour is a content entry. Its rect covers the band and its text
 * gives the band's size and colours. <data>/translate.json holds the app ids with their secret
 * keys: {"<app id>": "<secret key>"}.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.VendorServer.ordered;

final class PictureTranslation {
    private static final List<String> LANGUAGES = Arrays.asList("zh", "en", "cht", "jp", "kor", "may", "th", "ara",
            "vie", "hi", "pt", "fra", "de", "it", "spa", "ru", "nl", "dan", "swe", "id", "pl", "rom", "tr", "el", "hu");
    /** A pixel is content when a colour channel differs from the background's by more than this. */
    private static final int CONTRAST = 48;
    /** Content rows this close together belong to one band. */
    private static final int ROW_GAP = 2;

    private final VendorServer server;

    PictureTranslation(VendorServer server) {
        this.server = server;
    }

    JSONObject translate(VendorServer.Req req) throws IOException {
        byte[] image = req.files.get("image");
        String appId = req.param("appid");
        String from = req.param("from");
        String to = req.param("to");
        if (req.param("cuid").isEmpty()) {
            return error(69008, "cuid is empty");
        }
        if (image == null || appId.isEmpty() || req.param("salt").isEmpty() || req.param("sign").isEmpty() || from.isEmpty() || to.isEmpty()) {
            return error(54000, "a required parameter is missing");
        }
        JSONObject apps = VendorServer.readJson(new File(server.dataDir, "translate.json"));
        String secret = apps == null ? null : apps.getString(appId);
        if (secret == null) {
            return error(52003, "unknown app id");
        }
        String signed = appId + VendorServer.md5(image) + req.param("salt") + req.param("cuid") + req.param("mac") + secret;
        if (!VendorServer.md5(signed.getBytes(UTF_8)).equalsIgnoreCase(req.param("sign"))) {
            return error(54001, "wrong signature");
        }
        if (!(from.equals("auto") || LANGUAGES.contains(from)) || !LANGUAGES.contains(to)) {
            return error(58001, "unsupported language");
        }
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            return error(69001, "the image can't be read");
        }
        int shortSide = Math.min(picture.getWidth(), picture.getHeight());
        if (shortSide < 30 || Math.max(picture.getWidth(), picture.getHeight()) > 4096) {
            return error(69006, "the image is smaller than 30 or larger than 4096 pixels");
        }
        return describe(picture, from, to);
    }

    /** The bands of content rows, each one content entry; the background is the commonest colour. */
    private static JSONObject describe(BufferedImage picture, String from, String to) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
        int background = commonest(pixels);
        List<int[]> bands = new ArrayList<>();
        int top = -1;
        int last = -1;
        for (int y = 0; y < height; y++) {
            boolean content = false;
            for (int x = 0; x < width && !content; x++) {
                content = contrasts(pixels[y * width + x], background);
            }
            if (content) {
                if (top >= 0 && y - last > ROW_GAP + 1) {
                    bands.add(new int[]{top, last + 1});
                    top = -1;
                }
                top = top < 0 ? y : top;
                last = y;
            }
        }
        if (top >= 0) {
            bands.add(new int[]{top, last + 1});
        }
        if (bands.isEmpty()) {
            return error(69004, "no content found");
        }
        boolean chinese = to.equals("zh") || to.equals("cht");
        JSONArray content = new JSONArray();
        StringBuilder sumSrc = new StringBuilder(String.format("%dx%d px, background #%06X, %d bands", width, height, background, bands.size()));
        StringBuilder sumDst = new StringBuilder(chinese ? String.format("图片%d×%d像素，底色#%06X，%d处内容", width, height, background, bands.size()) : sumSrc.toString());
        for (int[] band : bands) {
            int left = width;
            int right = 0;
            List<Integer> ink = new ArrayList<>();
            for (int y = band[0]; y < band[1]; y++) {
                for (int x = 0; x < width; x++) {
                    if (contrasts(pixels[y * width + x], background)) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        ink.add(pixels[y * width + x]);
                    }
                }
            }
            int colour = commonest(ink.stream().mapToInt(Integer::intValue).toArray());
            int bandWidth = right - left + 1;
            int bandHeight = band[1] - band[0];
            String src = String.format("%d: %dx%d px at %d,%d, #%06X", content.size() + 1, bandWidth, bandHeight, left, band[0], colour);
            String dst = chinese ? String.format("第%d处：%d×%d像素，位于(%d,%d)，颜色#%06X", content.size() + 1, bandWidth, bandHeight, left, band[0], colour) : src;
            content.add(ordered("src", src, "dst", dst, "rect", left + " " + band[0] + " " + bandWidth + " " + bandHeight));
            sumSrc.append('\n').append(src);
            sumDst.append('\n').append(dst);
        }
        JSONObject answer = ordered("error_code", 0, "error_msg", "success");
        answer.put("data", ordered("from", from, "to", to, "content", content, "sumSrc", sumSrc.toString(), "sumDst", sumDst.toString()));
        return answer;
    }

    /** The commonest colour, counted at 4 bits a channel and given as the middle of its bucket. */
    private static int commonest(int[] pixels) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = 0;
        for (int pixel : pixels) {
            int bucket = pixel & 0xf0f0f0;
            int count = counts.merge(bucket, 1, Integer::sum);
            if (count > counts.getOrDefault(best, 0)) {
                best = bucket;
            }
        }
        return best | 0x080808;
    }

    private static boolean contrasts(int pixel, int background) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (background >> shift & 0xff)) > CONTRAST) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject error(int code, String message) {
        return ordered("error_code", code, "error_msg", message);
    }
}
