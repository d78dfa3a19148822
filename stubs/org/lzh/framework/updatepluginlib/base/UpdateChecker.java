package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/** Stand-in for UpdatePlugin's UpdateChecker: whether an Update is newer than the running app. */
public abstract class UpdateChecker {

    public abstract boolean check(Update update) throws Exception;
}
