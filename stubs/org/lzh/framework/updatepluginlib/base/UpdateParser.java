package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/** Stand-in for UpdatePlugin's UpdateParser: turns the server's answer into an Update. */
public abstract class UpdateParser {

    public abstract Update parse(String response) throws Exception;
}
