/* Plain charts for the group pages: data from getTargetsData, drawn as SVG lines or bars. */
var COLORS = ['#2F8CF0', '#F39C12', '#27AE60', '#C0392B'];

/* The pages' common style. */
document.head.appendChild(document.createElement('style')).textContent = 'body{margin:0;font-family:sans-serif;font-size:12px}.bar{display:flex;align-items:center;padding:4px}.name{width:30%}.fill{display:inline-block;height:14px;margin:0 4px}';

function finish(msg) {
    if (window.listener) listener.loadFinish(msg || '');
}

function post(url, json, done) {
    var x = new XMLHttpRequest();
    x.open('POST', url, true);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    x.onreadystatechange = function () {
        if (x.readyState != 4) return;
        var r = null;
        try { r = JSON.parse(x.responseText); } catch (e) {}
        if (r && r.result == 'success') done(r.targetsResult || []);
        else finish('获取数据失败');
    };
    x.send('json=' + encodeURIComponent(json));
}

function num(v) {
    var n = parseFloat(v);
    return isNaN(n) ? null : n;
}

function svg(w, h, body) {
    return '<svg width="' + w + '" height="' + h + '" xmlns="http://www.w3.org/2000/svg">' + body + '</svg>';
}

/* lines: [{name, values}], xs: labels */
function drawLines(xs, lines, unit, height) {
    var w = document.body.clientWidth || 360, h = (parseInt(height) || 200) - 40, max = 0;
    lines.forEach(function (l) { l.values.forEach(function (v) { if (num(v) > max) max = num(v); }); });
    max = max || 1;
    var n = Math.max(xs.length, 2), body = '', legend = '';
    lines.forEach(function (l, k) {
        var pts = [];
        l.values.forEach(function (v, i) {
            if (num(v) != null) pts.push((30 + i * (w - 40) / (n - 1)).toFixed(1) + ',' + (h - num(v) / max * (h - 10)).toFixed(1));
        });
        body += '<polyline fill="none" stroke-width="2" stroke="' + COLORS[k % 4] + '" points="' + pts.join(' ') + '"/>';
        legend += '<span style="color:' + COLORS[k % 4] + '">■ ' + l.name + '</span> ';
    });
    body += '<text x="2" y="12" font-size="10">' + max + ' ' + (unit || '') + '</text>';
    body += '<text x="30" y="' + (h + 14) + '" font-size="10">' + (xs[0] || '') + '</text>';
    body += '<text x="' + (w - 80) + '" y="' + (h + 14) + '" font-size="10">' + (xs[xs.length - 1] || '') + '</text>';
    document.getElementById('chart').innerHTML = '<div>' + legend + '</div>' + svg(w, h + 20, body);
}

/* bars: names, values; click gives listener.onBarClick(0, index, no, name) */
function drawBars(names, values, nos, unit, color, labelColor) {
    var html = '';
    var max = 0;
    values.forEach(function (v) { if (num(v) > max) max = num(v); });
    max = max || 1;
    names.forEach(function (name, i) {
        var v = num(values[i]);
        html += '<div class="bar" onclick="barClick(' + i + ')"><span class="name" style="color:' + (labelColor || '#333') + '">' + name + '</span>'
            + '<span class="fill" style="width:' + ((v || 0) / max * 60).toFixed(1) + '%;background:' + (color || COLORS[0]) + '"></span>'
            + '<span class="val">' + (v == null ? '-' : v) + ' ' + (unit || '') + '</span></div>';
    });
    window.barNames = names;
    window.barNos = nos;
    document.getElementById('chart').innerHTML = html;
}

function barClick(i) {
    if (window.listener) listener.onBarClick(0, i, String(window.barNos[i]), String(window.barNames[i]));
}
