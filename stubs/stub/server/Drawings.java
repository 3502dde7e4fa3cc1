package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in: the drawing images it renders from a house's rooms (metres): the plan
 * with every room as an outline side by side, a room's four walls unrolled with their doors and
 * windows, and a plain colour image.
 */
final class Drawings {

    static byte[] plan(JSONArray rooms, int w, int h) {
        double total = 0, deepest = 0;
        for (int i = 0; i < rooms.size(); i++) {
            total += rooms.getJSONObject(i).getDoubleValue("width") + 0.5;
            deepest = Math.max(deepest, rooms.getJSONObject(i).getDoubleValue("length"));
        }
        double scale = Math.min((w - 80) / Math.max(total, 1), (h - 80) / Math.max(deepest, 1));
        BufferedImage img = canvas(w, h);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(4));
        double x = 40;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            g.drawRect((int) x, 40, (int) (r.getDoubleValue("width") * scale), (int) (r.getDoubleValue("length") * scale));
            x += (r.getDoubleValue("width") + 0.5) * scale;
        }
        return png(img);
    }

    static byte[] walls(JSONObject room, int w, int h) {
        double width = room.getDoubleValue("width"), length = room.getDoubleValue("length"), height = room.getDoubleValue("height");
        double[] sides = {width, length, width, length};
        double scale = Math.min((w - 80) / Math.max(2 * (width + length), 1), (h - 80) / Math.max(height, 1));
        BufferedImage img = canvas(w, h);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(3));
        double x = 40;
        for (double side : sides) {
            g.drawRect((int) x, 40, (int) (side * scale), (int) (height * scale));
            x += side * scale;
        }
        JSONArray openings = room.getJSONArray("openings");
        x = 40;
        g.setColor(Color.BLUE);
        for (int i = 0; openings != null && i < openings.size(); i++) {
            JSONObject o = openings.getJSONObject(i);
            int ow = (int) (o.getDoubleValue("width") * scale), oh = (int) (o.getDoubleValue("height") * scale);
            g.drawRect((int) x + 20, 40 + (int) (height * scale) - oh, ow, oh);
            x += ow + 40;
        }
        return png(img);
    }

    static byte[] solid(String color) {
        BufferedImage img = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 720, 1280);
        return png(img);
    }

    private static BufferedImage canvas(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        return img;
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
