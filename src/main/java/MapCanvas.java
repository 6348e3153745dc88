/*
 * Draws a full-screen navigation display and turns key presses into menu and setting changes. The
 * display holds a map image, a menu column, distance, time and arrival readouts, altitude and
 * speed boxes, course and track boxes with a compass arc, a cross-track bar and a satellite
 * sprite. Most values come from static fields of NavData, AirportDetails and EtaCalculator, and
 * paint also writes courseToGo, distanceToGo and the current position back into them. The first
 * paint loads the satellite icons and starts a timer that runs a FrameTask every half second.
 * Choosing EXIT cancels that timer and re-arms the first-paint step.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MapCanvas extends Canvas
{

    /**
     * True until the first paint has loaded the icons and started the timer; keyPressed sets it
     * back to true on EXIT so the next paint repeats that setup.
     */
    private boolean firstPaint;
    private final CyNAV navApp;
    /**
     * Created in the first paint, so updateSatelliteIcon and the end of paint depend on that paint
     * having run.
     */
    public Sprite satSprite;
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why EXIT swaps in a new instance
     * before first paint schedules on it.
     */
    private Timer refreshTimer;

    public MapCanvas(CyNAV navApp)
    {
        this.navApp = navApp;
        refreshTimer = new Timer();
        firstPaint = true;
    }

    /**
     * Fills a small triangle whose vertical edge runs from yPos-10 to yPos at xPos and whose tip
     * is 5 pixels to the left, so it points left.
     */
    private static void drawUpTriangle(Graphics gScreen, int xPos, int yPos)
    {
        yPos -= 10;
        gScreen.fillTriangle(xPos, yPos, xPos, yPos + 10, xPos - 5, yPos + 5);
    }

    /**
     * Same shape as drawUpTriangle but mirrored, with the tip 5 pixels to the right, so it points
     * right.
     */
    private static void drawDownTriangle(Graphics gScreen, int xPos, int yPos)
    {
        yPos -= 10;
        gScreen.fillTriangle(xPos, yPos, xPos, yPos + 10, xPos + 5, yPos + 5);
    }

    /**
     * Draws one tick of the compass arc, rotated so that the current track sits straight above the
     * centre. A heading of h lands at (x + sin(h-track)*r, y - cos(h-track)*r). The tick runs from
     * radius len out to 150. Ticks every 10 degrees start at 144, which makes them longer than the
     * 147 passed for the rest.
     */
    private void drawCompassTick(Graphics gScreen, int xPos, int yPos, int len, int tickLen, int heading, int track)
    {
        gScreen.setGrayScale(255);
        if (heading % 10 == 0)
        {
            len = 144;
        }

        // The angle is relative to the track, so for heading == track it is 0 and the tick is
        // drawn straight up from (xPos, yPos).
        double angRadians = Math.toRadians((heading - track));
        // Each value is floored, and its text with the dot replaced by '0' is parsed and divided
        // by 100 to give its whole part. For sin(90°)*144 this is 144.0, then "14400", then 144,
        // and -0.5 floors to -1.0, then "-100", then -1.
        String cosLenTxt = "" + Math.floor(Math.sin(angRadians) * len);
        String cosTickTxt = "" + Math.floor(Math.sin(angRadians) * 150);
        String sinLenTxt = "" + Math.floor(Math.cos(angRadians) * len);
        String sinTickTxt = "" + Math.floor(Math.cos(angRadians) * 150);
        cosLenTxt = cosLenTxt.replace('.', '0');
        cosTickTxt = cosTickTxt.replace('.', '0');
        sinLenTxt = sinLenTxt.replace('.', '0');
        sinTickTxt = sinTickTxt.replace('.', '0');
        int cosLen = Integer.parseInt(cosLenTxt) / 100;
        int cosTick = Integer.parseInt(cosTickTxt) / 100;
        int sinLen = Integer.parseInt(sinLenTxt) / 100;
        int sinTick = Integer.parseInt(sinTickTxt) / 100;
        gScreen.drawLine(xPos + cosLen, yPos - sinLen, xPos + cosTick, yPos - sinTick);
        // Every 30 degrees the heading number is printed at the inner end of the tick.
        if (heading % 30 == 0)
        {
            gScreen.drawString("" + heading, xPos + cosLen, yPos - sinLen, Graphics.HCENTER | Graphics.TOP);
        }
        // Marks the heading that equals the course to the waypoint with a red "o" and then
        // restores the default font. paint adds an extra tick when that course is not a multiple
        // of 5, so the mark always has a tick to sit on.
        if (heading == NavData.courseToGo)
        {
            gScreen.setColor(200, 0, 0);
            gScreen.setFont(navApp.getNavifont2());
            gScreen.drawString("o", xPos + cosLen, yPos - sinLen, Graphics.HCENTER | Graphics.BOTTOM);
            gScreen.setFont(navApp.getDefaultfont());
        }
        gScreen.setGrayScale(255);
    }

    /**
     * Paints the left-hand menu column: a black strip left of the map image, then one label per
     * line from 0 to NavData.lastMenuLine, 14 pixels apart starting at y=25.
     */
    private void drawMenu(Graphics gScreen)
    {
        String menuTxt;
        int screenX, screenY;
        gScreen.setGrayScale(0);
        // The strip's width is screenCenterY-1 because paint draws the map image with its left
        // edge at x=screenCenterY.
        gScreen.fillRect(0, BearingMath.screenMargin - 1, BearingMath.screenCenterY - 1, 1 + (BearingMath.screenRadius << 1));
        menuTxt = "";
        // Only indices 0 to 4 set a label, and any higher index reuses the label from the line
        // before.
        for (int i = 0; i <= NavData.lastMenuLine; i++)
        {
            switch (i)
            {
                case 0:
                    menuTxt = "EXIT";
                    break;
                case 1:
                    menuTxt = "ZOOM";
                    break;
                case 2:
                    menuTxt = "LEG";
                    break;
                case 3:
                    menuTxt = "IDENT";
                    break;
                case 4:
                    menuTxt = "SCALE";
                    break;
            }
            gScreen.setGrayScale(128);
            screenX = 0;
            screenY = 25 + (i * 14);
            // The selected line gets a white bar 57 pixels wide and fontSize high, and its text is
            // drawn in black on top.
            if (NavData.menuLine == i)
            {
                gScreen.setGrayScale(255);
                gScreen.fillRect(screenX, screenY + 2, 57, NavData.fontSize);
                gScreen.setGrayScale(0);
            }
            gScreen.setFont(CyNAV.smallFontOf(navApp));
            gScreen.drawString(menuTxt, screenX, screenY, Graphics.TOP | Graphics.LEFT);
        }
    }


    /**
     * Redraws the whole screen on every call. Blocks that depend on data (location, distance,
     * altitude, speed, course, track, off-track) are skipped while their source fields are null.
     * The course block sets NavData.courseToGo before the track block draws the compass that marks
     * it.
     */
    protected final void paint(Graphics gScreen)
    {
        String latitudeText, longitudeText;

        //Load satellite icons and start the refresh timer on first paint
        if (firstPaint)
        {
            // The FrameTask first runs 500 ms after the first paint and then every 500 ms.
            refreshTimer.schedule(new FrameTask(this), 500, 500);
            try
            {
                navApp.satstatus_go = Image.createImage(NavData.iconPath + "satgo.png");
                navApp.satstatus_ge = Image.createImage(NavData.iconPath + "satge.png");
                navApp.satstatus_no = Image.createImage(NavData.iconPath + "satno.png");
                navApp.satstatus_temponot = Image.createImage(NavData.iconPath + "temponot.png");
                navApp.satstatus_permanot = Image.createImage(NavData.iconPath + "permanot.png");
            } catch (IOException ioe)
            {
            }
            satSprite = new Sprite(navApp.satstatus_permanot);
            satSprite.setPosition(204, 264);
            firstPaint = false;
        }
        this.setFullScreenMode(true);
        //Fill unused area
        gScreen.setGrayScale(0);
        // Blacks out the bands above and below the map area, whose height is twice screenRadius
        // starting at screenMargin.
        gScreen.fillRect(0, 0, getWidth(), BearingMath.screenMargin - 1);
        gScreen.fillRect(0, BearingMath.screenMargin + (BearingMath.screenRadius * 2), getWidth(), getHeight() - (BearingMath.screenMargin + (BearingMath.screenRadius * 2) + 1));
        drawMenu(gScreen);

        //Separator lines
        gScreen.setGrayScale(255);
        gScreen.drawLine(0, 20, 240, 20);
        gScreen.drawLine(0, 300, 240, 300);

        //Display location
        gScreen.setGrayScale(255);
        if (NavData.originLat != null && NavData.originLon != null)
        {
            gScreen.drawString(" " + NavData.originLat, 0, 300, Graphics.TOP | Graphics.LEFT);
            gScreen.drawString(" " + NavData.originLon, 80, 300, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            gScreen.drawString("Collecting GPS data ...", 0, 300, Graphics.TOP | Graphics.LEFT);
        }

        // A new painter thread object is built on every paint but only started when no rendering
        // is flagged as in progress, and the last finished map image is drawn first.
        Thread mapThread = new Thread(new MapPainter(this));

        if (!NavData.rendering)
        {
            //Finally paint the map
            gScreen.drawImage(CyNAV.mapimage, BearingMath.screenCenterY, BearingMath.screenMargin, Graphics.TOP | Graphics.LEFT);
            mapThread.start();
        }

        //Current airport to
        gScreen.setGrayScale(255);
        gScreen.setFont(CyNAV.defaultFontOf(navApp));
        gScreen.drawString("to", 76, 233, Graphics.TOP | Graphics.RIGHT);
        gScreen.setColor(255, 0, 0);
        gScreen.drawString("" + AirportDetails.name, 96, 252, Graphics.TOP | Graphics.RIGHT);

        //Airport title
        gScreen.setGrayScale(255);
        gScreen.setFont(CyNAV.smallFontOf(navApp));
        gScreen.drawString("" + AirportDetails.title, 96, 266, Graphics.TOP | Graphics.RIGHT);


        gScreen.setGrayScale(255);
        gScreen.setFont(CyNAV.smallFontOf(navApp));
        // Shows the leg as a 1-based number over routeNames.length-1 legs, which matches the upper
        // bound of selectedIndex in keyPressed.
        gScreen.drawString("=" + (NavData.selectedIndex + 1), 170, 253, Graphics.TOP | Graphics.LEFT);
        gScreen.drawString("/" + (NavData.routeNames.length - 1), 170, 265, Graphics.TOP | Graphics.LEFT);

        gScreen.setColor(255, 0, 0);

        gScreen.setGrayScale(255);
        gScreen.drawRect(234, 214, 5, 4);
        gScreen.drawRect(226, 214, 5, 4);
        gScreen.drawRect(218, 214, 5, 4);
        gScreen.drawRect(210, 214, 5, 4);

        //Dist-to-go
        if (NavData.originLat != null && NavData.originLon != null && AirportDetails.lat != null && AirportDetails.lon != null)
        {
            gScreen.setColor(255, 255, 0);
            AirportDetails.curLat = NavData.originLat;
            AirportDetails.curLon = NavData.originLon;
            double wpLat = GeoMath.parseCoordinate(AirportDetails.lat);
            double wpLon = GeoMath.parseCoordinate(AirportDetails.lon);
            NavData.distanceToGo = GeoMath.roundedDistance(GeoMath.parseCoordinate(AirportDetails.curLat), GeoMath.parseCoordinate(AirportDetails.curLon), wpLat, wpLon);
            gScreen.setFont(navApp.getNavifont2());
            gScreen.drawString("" + NavData.distanceToGo, 76, 0, Graphics.TOP | Graphics.RIGHT);
            gScreen.drawImage(navApp.getImage_nm(), 76, 0, Graphics.TOP | Graphics.LEFT);
        }

        // --- time-to-go indicator
        gScreen.setColor(0, 255, 255);
        gScreen.setFont(CyNAV.smallFontOf(navApp));
        gScreen.drawString(EtaCalculator.timeToGo, 135, 0, Graphics.TOP | Graphics.RIGHT);
        gScreen.drawImage(navApp.getImage_ete(), 135, 0, Graphics.TOP | Graphics.LEFT);

        //ETA indicator
        gScreen.setColor(0, 255, 0);
        gScreen.setFont(CyNAV.smallFontOf(navApp));
        gScreen.drawString(EtaCalculator.arrivalTime, 195, 0, Graphics.TOP | Graphics.RIGHT);
        gScreen.drawImage(navApp.getImage_eta(), 195, 0, Graphics.TOP | Graphics.LEFT);

        //Delay
        gScreen.drawString(EtaCalculator.delayText, 205, 0, Graphics.TOP | Graphics.LEFT);

        //Altitude indicator
        if (NavData.altitude != null)
        {
            gScreen.setColor(0, 0, 100);
            gScreen.fillRect(180, 180, 59, 30);
            gScreen.setGrayScale(200);
            gScreen.drawRect(180, 180, 59, 30);
            gScreen.setColor(0, 255, 0);
            gScreen.setFont(CyNAV.smallFontOf(navApp));
            // The altitude is split into its last two digits, drawn small to the right of x=220,
            // and the digits before them, drawn larger to the left. "3500" shows as a large 35 and
            // a small 00. Text shorter than 3 characters shows as a large 0 with the whole text
            // small, so "80" shows as 0 and 80.
            latitudeText = NavData.altitude;
            if (latitudeText.length() < 3)
            {
                longitudeText = latitudeText;
            }
            else
            {
                longitudeText = latitudeText.substring(latitudeText.length() - 2, latitudeText.length());
            }
            gScreen.drawString(longitudeText, 220, 195, Graphics.BASELINE | Graphics.LEFT);
            gScreen.drawString("FT", 220, 207, Graphics.BASELINE | Graphics.LEFT);
            gScreen.setFont(navApp.getNavifont());
            latitudeText = NavData.altitude;
            if (latitudeText.length() < 3)
            {
                longitudeText = "0";
            }
            else
            {
                longitudeText = latitudeText.substring(0, latitudeText.length() - 2);
            }
            gScreen.drawString(longitudeText, 220, 195, Graphics.BASELINE | Graphics.RIGHT);
            gScreen.setFont(navApp.getDefaultfont());
            gScreen.setGrayScale(255);
            gScreen.drawString("ALT", 177, 200, Graphics.BASELINE | Graphics.RIGHT);
        }

        //Speed indicator
        if (NavData.groundSpeed != null)
        {
            gScreen.setColor(0, 0, 100);
            gScreen.fillRect(1, 185, 65, 20);
            gScreen.setGrayScale(200);
            gScreen.drawRect(1, 185, 65, 20);
            gScreen.setColor(0, 255, 0);
            gScreen.setFont(CyNAV.smallFontOf(navApp));
            gScreen.drawString("KT", 40, 200, Graphics.BASELINE | Graphics.LEFT);
            gScreen.setFont(navApp.getNavifont());
            gScreen.drawString(NavData.groundSpeed, 40, 200, Graphics.BASELINE | Graphics.RIGHT);
            gScreen.setFont(navApp.getDefaultfont());
            gScreen.setGrayScale(255);
            gScreen.drawString("GS", 68, 200, Graphics.BASELINE | Graphics.LEFT);
        }

        //Course-to-go indicator
        if (NavData.originLat != null && NavData.originLon != null && AirportDetails.lat != null && AirportDetails.lon != null)
        {
            gScreen.setColor(0, 0, 100);
            gScreen.fillRect(100, 230, 65, 27);
            gScreen.setGrayScale(200);
            gScreen.drawRect(100, 230, 65, 43);
            AirportDetails.curLat = NavData.originLat;
            AirportDetails.curLon = NavData.originLon;
            double wpLat = GeoMath.parseCoordinate(AirportDetails.lat);
            double wpLon = GeoMath.parseCoordinate(AirportDetails.lon);
            // The bearing from the current position to the waypoint is the true course to go.
            double hDev = GeoMath.bearingDegrees(GeoMath.parseCoordinate(AirportDetails.curLat), GeoMath.parseCoordinate(AirportDetails.curLon), wpLat, wpLon);
            // Space padding from alignRight becomes leading zeros, and the text is parsed into
            // NavData.courseToGo so the compass below can mark that heading.
            String courseText = NavData.alignRight((hDev + ""), 3).replace(' ', '0');
            NavData.courseToGo = Integer.parseInt(courseText);
            gScreen.setFont(navApp.getNavifont2());
            gScreen.drawString(courseText, 120, 250, Graphics.BASELINE | Graphics.HCENTER);
            gScreen.setFont(navApp.getDefaultfont());
            gScreen.drawString("TC", 153, 250, Graphics.BASELINE | Graphics.HCENTER);
            gScreen.drawString("o", 141, 238, Graphics.BASELINE | Graphics.HCENTER);
        }
        //Track indicator
        if (NavData.track != null)
        {
            gScreen.setColor(0, 0, 100);
            gScreen.fillRect(101, 255, 64, 18);
            gScreen.setGrayScale(255);

            //Compass rose
            int compassx = 120;
            // The compass centre (120, 350) and the 300-pixel box of drawArc share the same circle
            // of radius 150, so only its upper half shows on screen.
            int compassy = 350;
            int innerRadius = 147;
            int outerRadius = 150;

            gScreen.drawArc(-30, 200, 300, 300, 0, 180);
            int track = Integer.parseInt(NavData.track);
            // Draws ticks for every multiple of 5 from 360 down to 5; 360 and 0 give the same
            // angle, so 0 needs no tick of its own.
            for (int i = 360; i > 0; i -= 5)
            {
                drawCompassTick(gScreen, compassx, compassy, innerRadius, outerRadius, i, track);
            }

            // A course that falls between 5-degree ticks gets its own tick so its red mark is
            // still drawn.
            if (NavData.courseToGo % 5 != 0)
            {
                drawCompassTick(gScreen, compassx, compassy, innerRadius, outerRadius, NavData.courseToGo, track);
            }

            gScreen.setColor(0, 200, 0);
            // The green triangle at the top of the arc marks the current track, which
            // drawCompassTick always rotates to straight up.
            gScreen.fillTriangle(115, 210, 125, 210, 120, 200);
            gScreen.setGrayScale(255);
            gScreen.setFont(navApp.getNavifont());
            gScreen.drawString(NavData.track, 120, 270, Graphics.BASELINE | Graphics.HCENTER);
            gScreen.setFont(navApp.getDefaultfont());
            gScreen.drawString("TK", 153, 270, Graphics.BASELINE | Graphics.HCENTER);
            gScreen.drawString("o", 141, 258, Graphics.BASELINE | Graphics.HCENTER);
        }

        //Off-track distance indicator
        if (NavData.originLat != null && NavData.originLon != null && AirportDetails.fromLat != null && AirportDetails.fromLon != null && AirportDetails.lat != null && AirportDetails.lon != null)
        {
            gScreen.setColor(255, 255, 0);
            gScreen.setFont(CyNAV.smallFontOf(navApp));
            gScreen.drawString("[.|.|.|.|. .|.|.|.|.]", 120, 300, Graphics.BOTTOM | Graphics.HCENTER);

            gScreen.setColor(255, 255, 0);
            AirportDetails.curLat = NavData.originLat;
            AirportDetails.curLon = NavData.originLon;
            // The cross-track distance of the current position from the leg between the from-point
            // and the waypoint, with its sign flipped for display.
            double dist = -GeoMath.crossTrackDistance(GeoMath.parseCoordinate(AirportDetails.fromLat), GeoMath.parseCoordinate(AirportDetails.fromLon), GeoMath.parseCoordinate(AirportDetails.lat), GeoMath.parseCoordinate(AirportDetails.lon), GeoMath.parseCoordinate(AirportDetails.curLat), GeoMath.parseCoordinate(AirportDetails.curLon));
            latitudeText = "" + dist;
            // Drops the last two characters of the number text, so "-4.0" shows as "-4".
            gScreen.drawString(latitudeText.substring(0, latitudeText.length() - 2), 35, 300, Graphics.BOTTOM | Graphics.RIGHT);
            gScreen.setColor(255, 0, 0);
            // Beyond 10 in either direction, two arrows at the bar's end show the side instead of
            // a position on the scale: left-pointing ones for a negative distance, right-pointing
            // ones otherwise.
            if (Math.abs(dist) > 10)
            {
                if (dist < 0)
                {
                    drawUpTriangle(gScreen, 45, 295);
                    drawUpTriangle(gScreen, 45 + 10, 295);
                }
                else
                {
                    drawDownTriangle(gScreen, 195, 295);
                    drawDownTriangle(gScreen, 195 - 10, 295);
                }
            }
            else
            {
                // Inside ±10, the offset is 8 pixels per unit from x=120 and uses the same
                // dot-to-'0' parse as drawCompassTick. A distance of 2.5 gives 20.0, then "2000",
                // then 20, so the marker is centred at x=140, and ±10 reaches x=40 or x=200.
                dist *= 8;
                latitudeText = "" + Math.floor(dist);
                latitudeText = latitudeText.replace('.', '0');
                int weplyOffset = Integer.parseInt(latitudeText) / 100;
                gScreen.fillTriangle(120 + weplyOffset - 5, 285, 120 + weplyOffset + 5, 285, 120 + weplyOffset, 285 + 10);
            }

            gScreen.setGrayScale(255);
            gScreen.drawRect(119, 275, 2, 25);
            gScreen.drawRect(115, 296, 10, 3);
            gScreen.drawRect(110, 281, 20, 3);
        }


        //Satellite indicator
        satSprite.paint(gScreen);

    }

    /**
     * Handles four key codes: -1 and -2 move the menu selection, and -3 and -4 apply the selected
     * item in one or the other direction. Every key press, handled or not, sets
     * RedrawFlag.requested.
     */
    public final void keyPressed(int keyCode)
    {
        RedrawFlag.requested = true;
        if (keyCode == -1)
        {
            NavData.menuLine = (NavData.menuLine + NavData.lastMenuLine) % (1 + NavData.lastMenuLine);
        }
        if (keyCode == -2)
        {
            NavData.menuLine = (NavData.menuLine + 1) % (1 + NavData.lastMenuLine);
        }
        if (keyCode == -3)
        {
            if (NavData.menuLine == 4)
            {
                // Scale halves the projection distance down to a floor of 0.46875, and -4 doubles
                // it up to a cap of 960.
                NavData.projectionDistance = Math.max(NavData.projectionDistance / 2.0, 0.46875);
            }
            if (NavData.menuLine == 3)
            {
                NavData.showLabels = !NavData.showLabels;
            }
            // The selected leg stays within 0 to routeNames.length-2. The route list is moved to
            // the same index and the selection is reloaded.
            if (NavData.menuLine == 2 && NavData.selectedIndex > 0)
            {
                NavData.selectedIndex--;
                CyNAV.routeLegsOf(navApp).setSelectedIndex(NavData.selectedIndex, true);
                NavData.loadSelection();
            }
            if (NavData.menuLine == 1)
            {
                // Zoom halves currentScale down to 1. -4 doubles it only while it is below 1028,
                // so from 1 the largest value reached is 2048.
                NavData.currentScale = Math.max(NavData.currentScale / 2, 1);
            }
            if (NavData.menuLine == 0)
            {
                // EXIT cancels the refresh timer and resets firstPaint, so the next time this
                // canvas is shown the icons reload and a new timer starts.
                refreshTimer.cancel();
                refreshTimer = new Timer();
                navApp.switchDisplayable(null, navApp.getStartform());
                firstPaint = true;
            }
        }
        if (keyCode == -4)
        {
            if (NavData.menuLine == 4)
            {
                NavData.projectionDistance = Math.min(NavData.projectionDistance * 2.0, 960.0);
            }
            if (NavData.menuLine == 3)
            {
                NavData.mapMode = !NavData.mapMode;
            }
            if (NavData.menuLine == 2 && NavData.selectedIndex < NavData.routeNames.length - 2)
            {
                NavData.selectedIndex++;
                CyNAV.routeLegsOf(navApp).setSelectedIndex(NavData.selectedIndex, true);
                NavData.loadSelection();
            }
            if (NavData.menuLine == 1 && NavData.currentScale < 1028)
            {
                NavData.currentScale <<= 1;
            }
        }
    }

    /* Animated satellite indicator */
    public final void updateSatelliteIcon()
    {
        int status = NavData.fixLevel + NavData.providerState;
        switch (status)
        {
            case 20:
                satSprite.setImage(navApp.satstatus_permanot, 32, 32);
                break;
            case 21:
                satSprite.setImage(navApp.satstatus_temponot, 32, 32);
                break;
            case 22:
                satSprite.setImage(navApp.satstatus_go, 36, 36);
                break;
            case 10:
                satSprite.setImage(navApp.satstatus_permanot, 32, 32);
                break;
            case 11:
                satSprite.setImage(navApp.satstatus_temponot, 32, 32);
                break;
            case 12:
                satSprite.setImage(navApp.satstatus_ge, 36, 36);
                break;
            case 0:
                satSprite.setImage(navApp.satstatus_permanot, 32, 32);
                break;
            case 1:
                satSprite.setImage(navApp.satstatus_temponot, 32, 32);
                break;
            case 2:
                satSprite.setImage(navApp.satstatus_no, 36, 36);
                break;
        }
    }

    /**
     * Static accessor for the owning application, for code that holds only the canvas.
     */
    static CyNAV getNavApp(MapCanvas canvas)
    {
        return canvas.navApp;
    }
}
