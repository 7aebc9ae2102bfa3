// Stand-in for PlotMe's Plot: a claimed plot; owner is null for a claim without owner.
package com.worldcretornica.plotme;

public class Plot {
    public String owner;
}
