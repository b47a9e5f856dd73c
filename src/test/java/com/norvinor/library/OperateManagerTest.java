package com.norvinor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.BackgroundExecutor;
import app.util.SimulatorConfigStore;

import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.ClickOperateButtonBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.OperateConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** On-screen controls: a layout edited in slot 1 is saved to SimulatorConfigStore and loaded back from it. */
@RunWith(RobolectricTestRunner.class)
public class OperateManagerTest {

    private static BaseOperateButtonBean button(String id) {
        for (Object bean : OperateManager.getInstance().getOperateButtons()) {
            if (bean.equals(id)) {
                return (BaseOperateButtonBean) bean;
            }
        }
        throw new AssertionError("no button " + id);
    }

    @Test
    public void editedLayoutIsSavedInItsSlotAndLoadedBack() throws Exception {
        LinkedHashSet<ClickOperateButtonBean> gameButtons = new LinkedHashSet<>();
        gameButtons.add(new ClickOperateButtonBean("A", 10, 20, 1, 2));
        gameButtons.add(new ClickOperateButtonBean("B", 30, 40, 3, 4));
        OperateConfig config = new OperateConfig.Builder(gameButtons, 0).build();
        EmulatorSettingsManager.updateMenusFromArray(config, Menu.SHOW_ON_SCREEN_CONTROLS);
        OperateManager manager = OperateManager.getInstance();

        manager.startEditConfig(1);
        assertTrue(manager.isCustomMode());
        button("A").setX(111);
        manager.commitConfig(true);
        CountDownLatch saved = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(saved::countDown);
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        assertTrue(SimulatorConfigStore.getInstance().getOperateConfig(1).contains("111"));

        manager.switchConfig(0);
        assertEquals(10, button("A").getX());
        manager.switchConfig(1);
        assertEquals(111, button("A").getX());
        assertEquals(30, button("B").getX());
        assertEquals(1, SimulatorConfigStore.getInstance().getLastConfigPosition());
    }
}
