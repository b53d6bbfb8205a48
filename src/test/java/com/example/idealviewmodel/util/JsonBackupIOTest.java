package com.example.idealviewmodel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.idealviewmodel.config.Transform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class JsonBackupIOTest {

    private static Transform withPosX(float posX) {
        Transform t = new Transform();
        t.posX = posX;
        return t;
    }

    @Test
    void corruptPrimaryIsRecoveredFromTheNewestGoodBackup() throws Exception {
        Path primary = Path.of("jsonio", "recover.json");
        Files.createDirectories(primary.getParent());
        Files.writeString(primary, "{ not json");
        Files.writeString(Path.of("jsonio", "recover.json.bak0"), "[1, 2");
        Files.writeString(Path.of("jsonio", "recover.json.bak1"), JsonBackupIO.gson().toJson(withPosX(1f)));
        Files.writeString(Path.of("jsonio", "recover.json.bak2"), JsonBackupIO.gson().toJson(withPosX(2f)));

        Transform loaded = JsonBackupIO.loadWithRecovery(primary, Transform.class, 5, Transform::new);

        assertEquals(1f, loaded.posX);
        assertEquals(1f, JsonBackupIO.gson().fromJson(Files.readString(primary), Transform.class).posX);
    }

    @Test
    void nothingReadableGivesTheDefaultAndWritesIt() throws Exception {
        Path primary = Path.of("jsonio", "fresh.json");
        Files.createDirectories(primary.getParent());
        Files.writeString(primary, "{ broken");

        Transform loaded = JsonBackupIO.loadWithRecovery(primary, Transform.class, 3, () -> withPosX(7f));

        assertEquals(7f, loaded.posX);
        assertEquals(7f, JsonBackupIO.gson().fromJson(Files.readString(primary), Transform.class).posX);
    }

    @Test
    void savingKeepsAtMostMaxBackupsWithTheNewestFirst() throws Exception {
        Path primary = Path.of("jsonio", "rotate.json");
        for (int i = 1; i <= 6; i++) {
            JsonBackupIO.save(primary, withPosX(i), 3);
        }

        assertEquals(6f, JsonBackupIO.gson().fromJson(Files.readString(primary), Transform.class).posX);
        for (int i = 0; i < 3; i++) {
            Path backup = Path.of("jsonio", "rotate.json.bak" + i);
            assertEquals(5f - i, JsonBackupIO.gson().fromJson(Files.readString(backup), Transform.class).posX);
        }
        assertFalse(Files.exists(Path.of("jsonio", "rotate.json.bak3")));
        assertTrue(JsonBackupIO.listJsonBaseNames(Path.of("jsonio")).contains("rotate"));
    }
}
