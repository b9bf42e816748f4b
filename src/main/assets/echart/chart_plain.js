/* Plain SVG line/bar chart for the plant parameter pages (no chart library). */
var COLORS = ['#1E6FD9', '#E53935', '#43A047', '#FB8C00', '#8E24AA', '#00897B', '#6D4C41', '#3949AB'];

/* series: [{name, data: [number or ""]}]; xAxis: labels; bar: draw bars instead of lines. */
function plainChart(xAxis, series, unit, bar) {
    var w = window.innerWidth || 360, h = (window.innerHeight || 250) - 30, pad = 30;
    var max = 0, min = 0, n = Math.max(xAxis.length, 1);
    series.forEach(function (s) {
        s.data.forEach(function (v) {
            if (v !== '' && !isNaN(v)) { max = Math.max(max, +v); min = Math.min(min, +v); }
        });
    });
    if (max === min) max = min + 1;
    bar = bar && n <= 31;
    var sx = (w - 2 * pad) / n, y = function (v) { return h - pad - (v - min) * (h - 2 * pad) / (max - min); };
    var svg = '<svg width="' + w + '" height="' + h + '">';
    svg += '<text x="2" y="12" font-size="10">' + (unit || '') + '</text>';
    svg += '<text x="2" y="' + (y(max) + 4) + '" font-size="10">' + max + '</text>';
    svg += '<line x1="' + pad + '" y1="' + y(min) + '" x2="' + (w - pad) + '" y2="' + y(min) + '" stroke="#999"/>';
    xAxis.forEach(function (x, i) {
        if (n <= 12 || i % Math.ceil(n / 12) === 0)
            svg += '<text x="' + (pad + i * sx) + '" y="' + (h - 10) + '" font-size="9">' + x + '</text>';
    });
    series.forEach(function (s, si) {
        var c = COLORS[si % COLORS.length], pts = [], bw = sx / (series.length + 1);
        s.data.forEach(function (v, di) {
            if (v === '' || isNaN(v)) return;
            if (bar) {
                svg += '<rect x="' + (pad + di * sx + si * bw) + '" y="' + Math.min(y(v), y(0)) + '" width="' + bw
                    + '" height="' + Math.abs(y(v) - y(0)) + '" fill="' + c + '" onclick="barClick(' + si + ',' + di + ')"/>';
            } else if (s.data.length === 1 && n > 1) {
                pts.push(pad + ',' + y(v), (w - pad) + ',' + y(v));
            } else {
                pts.push((pad + di * sx + sx / 2) + ',' + y(v));
            }
        });
        if (!bar && pts.length) svg += '<polyline fill="none" stroke="' + c + '" points="' + pts.join(' ') + '"/>';
    });
    svg += '</svg><div>' + series.map(function (s, si) {
        return '<span style="color:' + COLORS[si % COLORS.length] + '">■' + s.name + '</span>';
    }).join(' ') + '</div>';
    document.getElementById('chart').innerHTML = svg;
    plainChart.last = {xAxis: xAxis, series: series};
}

function barClick(si, di) {
    var last = plainChart.last;
    if (window.listener && listener.onBarClick) listener.onBarClick(si, di, String(last.series[si].no || ''), String(last.xAxis[di]));
}

/* drawCharts({legend, series: [[...]], targetUnit, xAxis}) of the unit pages. */
function drawLegendSeries(obj, bar) {
    plainChart(obj.xAxis, obj.series.map(function (d, i) {
        return {name: obj.legend[i], data: d};
    }), obj.targetUnit, bar);
}

/* A page that loads this script with data-bar draws RequestData's results as bars, else as lines. */
var BARS = document.currentScript.hasAttribute('data-bar');

/* RequestData(url, json, unit): posts json like the app's PowerHttp and draws every result. */
function RequestData(url, json, unit) {
    var xhr = new XMLHttpRequest();
    xhr.open('POST', url, true);
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
    xhr.onreadystatechange = function () {
        if (xhr.readyState !== 4) return;
        var msg = '请求失败';
        try {
            var r = JSON.parse(xhr.responseText);
            if (r.result === 'success') {
                var results = r.targetsResult || [], xAxis = [];
                results.forEach(function (t) {
                    if ((t.targetValues || []).length > xAxis.length) xAxis = t.targetValues.map(function (v) { return v.targetKey; });
                });
                plainChart(xAxis, results.map(function (t) {
                    return {name: t.targetName || t.mbTargetId, no: t.targetId, data: (t.targetValues || []).map(function (v) { return v.targetVal; })};
                }), unit, BARS);
                msg = '';
            }
        } catch (e) {
        }
        if (window.listener) listener.loadFinish(msg);
    };
    xhr.send('json=' + encodeURIComponent(json));
}
