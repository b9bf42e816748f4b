/* The chart pages' shared code: ECharts (echarts.min.js) draws what the app hands the page. */
var chart, nos;

function finish(msg) {
    if (window.listener) listener.loadFinish(msg || '');
}

/* Posts json as the app's requests do; done(targetsResult) draws, then the app hears loadFinish. */
function post(url, json, done) {
    var x = new XMLHttpRequest();
    x.open('POST', url, true);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
    x.onreadystatechange = function () {
        if (x.readyState != 4) return;
        try {
            var r = JSON.parse(x.responseText);
            if (r.result != 'success') throw r;
            done(r.targetsResult || []);
            finish('');
        } catch (e) {
            finish('获取数据失败');
        }
    };
    x.send('json=' + encodeURIComponent(json));
}

/* One series per result, named by name(result); the x axis is the longest one's targetKeys. */
function resultSeries(results, name) {
    var x = [];
    var series = results.map(function (r) {
        var v = r.targetValues || [];
        if (v.length > x.length) x = v.map(function (t) { return t.targetKey; });
        return {name: name(r), no: r.targetId, data: v.map(function (t) { return t.targetVal; })};
    });
    return {x: x, series: series};
}

/* RequestData(url, json, unit) of the plant pages: one line or bar series per target. */
function plantData(url, json, unit, bar) {
    post(url, json, function (results) {
        var s = resultSeries(results, function (r) { return r.targetName || r.mbTargetId; });
        draw(s.x, s.series, unit, bar);
    });
}

/* drawCharts' {legend, series: [[...]]}: series i is named legend[i]. */
function legendSeries(obj) {
    return obj.series.map(function (d, i) { return {name: obj.legend[i], data: d}; });
}

/* series: [{name, data}]; bar: bars, else lines; flip: bars across, the labels down the side;
   a tap on a bar or point hands listener.onBarClick(series, index, no(series, index), label). */
function draw(x, series, unit, bar, no, flip) {
    if (!chart) {
        chart = echarts.init(document.getElementById('chart'));
        chart.on('click', function (p) {
            if (window.listener && listener.onBarClick)
                listener.onBarClick(p.seriesIndex, p.dataIndex, String(nos(p.seriesIndex, p.dataIndex)), String(p.name));
        });
        window.onresize = function () { chart.resize(); };
    }
    nos = no || function (si) { return series[si].no || ''; };
    var cat = {type: 'category', data: x, inverse: flip}, val = {type: 'value', name: unit};
    chart.setOption({
        tooltip: {trigger: 'axis'},
        legend: {},
        grid: {left: 8, right: flip ? 56 : 24, bottom: 8, containLabel: true},
        xAxis: flip ? val : cat,
        yAxis: flip ? cat : val,
        series: series.map(function (s) { return {name: s.name, type: bar ? 'bar' : 'line', data: s.data}; })
    }, true);
}
