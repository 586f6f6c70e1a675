// Stand-in for the host (Fabric Loader and the game's client), which no registry here serves.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.CameraRenderState;
import net.minecraft.ClientPlayer;
import net.minecraft.ClientWorld;
import net.minecraft.MatrixStack;
import net.minecraft.VertexConsumerProvider;
import net.minecraft.WorldRenderState;
import net.minecraft.class_12249;
import net.minecraft.class_239;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4588;

/**
 * Loads the mod as Fabric Loader does (the client entrypoints that fabric.mod.json names, then
 * onInitializeClient) and plays the game: reads commands, one a line, and prints what the mod sent.
 * aim X Y Z | aim none | press KEY (then one tick) | unload CX CZ | leave (one tick outside a world) | render
 */
public final class HostExample {
    private static final class_243 CAMERA = new class_243(0.5, 70.62, -2.25);

    private final class_310 client = new class_310();
    private final ClientWorld world = new ClientWorld();
    private final ClientPlayer player = new ClientPlayer();

    public HostExample() throws IOException, ReflectiveOperationException {
        KeyBindingHelper.registered().clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        WorldRenderEvents.BEFORE_DEBUG_RENDER.listeners().clear();
        client.field_1687 = world;
        client.field_1724 = player;
        try (Reader modJson = new InputStreamReader(
                HostExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Each client entry is read as a plain class name and built through its no-argument
            // constructor; Fabric Loader also accepts an entry written as an object with a value
            // and an optional adapter, which getAsString here would reject with an exception.
            for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString())
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    /** Runs one command and returns the lines it prints. */
    public List<String> run(String command) {
        String[] words = command.trim().split("\\s+");
        switch (words[0]) {
            case "aim" -> client.field_1765 = words[1].equals("none")
                    ? new class_3965(class_239.class_240.field_1333, null)
                    : new class_3965(class_239.class_240.field_1332, new class_2338(
                            Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "press" -> {
                int keyCode = words[1].codePointAt(0);
                for (class_304 binding : KeyBindingHelper.registered()) {
                    binding.press(keyCode);
                }
                tick();
            }
            case "unload" -> world.unload(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "leave" -> {
                client.field_1687 = null;
                client.field_1724 = null;
                tick();
                client.field_1687 = world;
                client.field_1724 = player;
            }
            case "render" -> {
                return render();
            }
            default -> throw new IllegalArgumentException("Unknown command: " + command);
        }
        List<String> sent = new ArrayList<>();
        for (class_2561 message : player.messages) {
            sent.add(message.getString() + " [" + message.color() + "]");
        }
        player.messages.clear();
        return sent;
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
    }

    private List<String> render() {
        VertexConsumerProvider consumers = new VertexConsumerProvider();
        WorldRenderContext context = new WorldRenderContext(
                new WorldRenderState(new CameraRenderState(CAMERA)), consumers, new MatrixStack());
        WorldRenderEvents.BEFORE_DEBUG_RENDER.listeners().forEach(listener -> listener.beforeDebugRender(context));
        List<String> drawn = new ArrayList<>();
        for (class_4588.Outline outline : consumers.method_73477(class_12249.method_76015()).outlines) {
            drawn.add(String.format("outline %d %d %d %08X", Math.round(CAMERA.field_1352 + outline.x()),
                    Math.round(CAMERA.field_1351 + outline.y()), Math.round(CAMERA.field_1350 + outline.z()),
                    outline.color()));
        }
        return drawn;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        HostExample host = new HostExample();
        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = commands.readLine(); line != null; line = commands.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                host.run(line).forEach(System.out::println);
            }
        }
    }
}
